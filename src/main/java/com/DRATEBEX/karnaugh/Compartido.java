package com.DRATEBEX.karnaugh;

import android.view.View;

public class Compartido {

//Arreglo que almacena cada celda de la tabla de verdad
    private static int[] matrixValues;

    //Arreglo que posee los caracteres que desean imprimirse (SoP)
    private static String[] charSoP = {"","1","X"};

    //Arreglo que posee los caracteres que desean imprimirse (PoS)
    private static String[] charPoS = {"","0","X"};


    /**
     * The view id is the cell index, so cell views need ids from 0 to matrixValues.length - 1.
     * Each press cycles 0, 1, 2, then back to 0, matching the charSoP/charPoS indices.
     */
    public static void actualizar(View pulsacion)
    {
        if(matrixValues[pulsacion.getId()]<2){
            matrixValues[pulsacion.getId()]=matrixValues[pulsacion.getId()] + 1;
        }
        else{
            matrixValues[pulsacion.getId()]=0;
        }
        // Both screens' instances must already exist, since each is redrawn here.
        MapasKActivity.getInstance().actMapa();
        TabTrueActivity.getInstance().actTabla();

    }
    public static void limpiar(){
        for(int i=0;i<matrixValues.length;i++){
            matrixValues[i]=0;
        }
        MapasKActivity.getInstance().actMapa();
        TabTrueActivity.getInstance().actTabla();
    }

    /*---------Getters y Setters-----------*/

    public static String[] getCharSoP() {
        return charSoP;
    }

    public static String[] getCharPoS() {
        return charPoS;
    }

    public static int[] getMatrixValues() {
        return matrixValues;
    }

    public static void setMatrixValues(int[] matrixValuesNW) {
        matrixValues = matrixValuesNW;
    }

}
