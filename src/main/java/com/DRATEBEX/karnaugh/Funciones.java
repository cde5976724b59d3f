package com.DRATEBEX.karnaugh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Static helpers for Quine-McCluskey minimization over Compartido.getMatrixValues(), where index i
 * is the truth-table row whose variable bits are dec2bin(i, n).
 */
public class Funciones {
    // Convertir un decimal a un binario con un orden costumbrizado
    public static String dec2bin(int decimal, int variables){
        // Left-pads with zeros to exactly `variables` characters, e.g. dec2bin(5, 4) gives "0101".
        // Requires decimal < 2^variables so the length can reach the target.
        StringBuilder binario = new StringBuilder(EnteroABase(decimal));
        while(binario.length() != variables)
        {
            binario.insert(0, "0");
        }
        return binario.toString();
    }

    /**
     * Base-2 digits, most significant first, e.g. 6 gives "110". Zero gives "0" because the body
     * runs once before the exit check.
     */
    static String EnteroABase (int decimal)
    {
        StringBuilder binario = new StringBuilder();
        int aux;
        boolean flag = true;
        while(flag)
        {
            aux = decimal % 2;
            if(aux == 0)
            {
                decimal /= 2;
                binario.insert(0, "0");
            }
            else
            {
                decimal /= 2;
                binario.insert(0, aux);
            }
            if(decimal <= 0)
                flag = false;
        }
        return binario.toString();
    }

    // Convertir un binario a un decimal
    static int bin2dec(String binario)
    {
        // Each character is weighted by 2^(length-1-i), e.g. "0101" gives 4 + 1 = 5. A character
        // other than a digit makes Integer.parseInt throw NumberFormatException.
        int pos = binario.length();
        int decimal = 0;
        for ( int i = 0; i < binario.length(); i++ ){
            pos--;
            decimal += Integer.parseInt(binario.substring(i, i+1))*(Math.pow(2, pos));
        }
        return decimal;
    }

    /**
     * Each mintermUnos entry is "index,status", where status "no" means uncovered and "ya" means
     * covered by an essential implicant. Each listas entry is
     * "terms-joined-by-dash,pattern,merged".
     */
    public static void mcCluskey(){

        ArrayList<String> mintermUnos = new ArrayList<>(); // aqui guardo los minterminos con valor 1, y como segundo valor pongo un "no" (aun no cubierto)
        for (int index = 0; index < Compartido.getMatrixValues().length; index++) {
            if ( Compartido.getMatrixValues()[index] == 1 ) {
                mintermUnos.add(index + ",no");
            }
        }

        ArrayList<ArrayList<String>> listas = new ArrayList<>(); // guardo por etapas los minterminos y dontcare con su binario

        //Tercer elemento: Si ya fue unido
        listas.add(new ArrayList<String>()); // sumo mi primer arralist que son mis minterminos y dontcare
        for (int i = 0; i < Compartido.getMatrixValues().length; i++) {
            // Values 1 and 2 both seed the merge table. Only value 1 enters mintermUnos, so a 2
            // can widen an implicant but never has to be covered.
            if (Compartido.getMatrixValues()[i] == 1 || Compartido.getMatrixValues()[i] == 2 ) {
                listas.get(0).add(i + "," + Funciones.dec2bin(i, Constantes.getVariables()) + ",false");
            }
        }

        int cont=0;
        // Each pass builds stage cont from stage cont-1 and stops on the first pass that merges
        // nothing.
        for(;;){
            listas.add(new ArrayList<String>()); //sumo un nuevo arralist al arrayList principal

            ++cont;
            //for pers gurar y repetir codigo hasta que no se unan lels binarios
            for (int posIzq = 0; posIzq < listas.get(cont-1).size(); posIzq++) { // recorro cada uno de los lementos del arraylist principal para poder sacar los elementos de este y pasarlos a un array,
                // posDer starts after posIzq, so each unordered pair is tried once per stage.
                for (int posDer = posIzq + 1; posDer < listas.get(cont-1).size(); posDer++) {

                    String[] data1 = listas.get(cont-1).get(posIzq).split(","); //a cada posicion del primer arraylist lo paso a un
                    String[] data2 = listas.get(cont-1).get(posDer).split(","); // lo mismo pero con el 2do segmetno de un segement de la matriz

                    // Dashes compare like digits, so only patterns with dashes in the same places
                    // can merge, e.g. "01-1" and "00-1" give "0--1".
                    if (cond(data1[1], data2[1])) { //funcion para comparar condiciones
                        String match = findDiff(data1[1], data2[1]); // (si)se hará un ecuentro entre esos bianrios, el encuentros nos devolvera que caracter es el que se cambiara y lo reemplzaremos por un -

                        ArrayList<Integer> hyphenValues = new ArrayList<>();
                        String[] sHyphenValues1 = data1[0].split("-");
                        String[] sHyphenValues2 = data2[0].split("-");
                        // The term lists are merged and sorted so the same implicant reached from
                        // different pairs gives one string. For example, 1-3 with 5-7 and 1-5 with
                        // 3-7 both give "1-3-5-7", which the HashSet at the end of the pass then
                        // removes.
                        for (String s : sHyphenValues1) hyphenValues.add(Integer.valueOf(s));
                        for (String s : sHyphenValues2) hyphenValues.add(Integer.valueOf(s));

                        //Ordenar los numeros que se juntaron y unirlos con "-"
                        Collections.sort(hyphenValues);
                        StringBuilder allValues = new StringBuilder();
                        for (int i=0;i < hyphenValues.size();i++){
                            if (i==0) {
                                allValues = new StringBuilder(hyphenValues.get(i) + "");
                            }else {
                                allValues.append("-").append(hyphenValues.get(i));
                            }
                        }

                        // Both sources are flagged as merged even when their result duplicates an
                        // existing one. A flagged entry is not a prime implicant.
                        listas.get(cont - 1).set(posIzq, data1[0] + "," + data1[1] + ",true");
                        listas.get(cont - 1).set(posDer, data2[0] + "," + data2[1] + ",true");
                        listas.get(cont).add(allValues + "," + match + ",false");
                    }
                }
            }


            //Salida
            if(listas.get(cont).size() == 0){
                // The empty last stage is dropped so the loops below only see stages that hold
                // entries.
                listas.remove(cont); // remuevo el ultimo Arrays que creé

                //for para separacion de lo que si se union
                ArrayList<String> unionTable = new ArrayList<>(); // este array serivar para quedarme con puros valores de si se unieron
                // The prime implicants are the entries never merged at any stage. Each unionTable
                // position is used later as that implicant's id.
                for(int i = 0; i < listas.size(); i++) {
                    for (int j = 0; j < listas.get(i).size(); j++) {
                        String[] data = listas.get(i).get(j).split(",");
                        if (data[2].equals("false")) {
                            unionTable.add(data[0] + "," + data[1]);
                        }
                    }
                }

                ArrayList<String> esenciales = new ArrayList<>(); //aqui se guardaran las expresiones esenciales
                // A value-1 minterm is essential-making when exactly one prime implicant contains
                // it and it is not yet marked "ya".
                for (int i = 0 ; i < mintermUnos.size(); i++) {//este for es para verificar si los valores de 1 solo los contiene en un minterminos, para eso recorre todo el arrayList
                    // on and regi stay null if no prime contains the minterm. The check below
                    // tests ver first, so equals is never called on null.
                    String on = null;
                    String regi = null;
                    int ver = 0;
                    for (int j = 0; j < unionTable.size(); j ++) {
                        String[] hyb = unionTable.get(j).split(",");//separo los minterminos, los valores are nos intersan
                        for (String hy : hyb[0].split("-")) {//ahora aqui en este for removo los posibles "-"
                            String[] datos1 = mintermUnos.get(i).split(","); //solo separo el valor que me interesa
                            if (datos1[0].equals(hy)) {// si encuentro un 1 en el minterminos
                                on = datos1[1];
                                regi = unionTable.get(j);
                                ver++;// incremento la varible ver ya qu eeste for sive para contar cuantas veses se encuentra un valor , y si solo hay 1 quiere decir que ese 1 esta en un solo minterminos
                            }
                        }
                    }
                    //si encuntro que el valor solo esta en un solo minterminos y es el valor de un 1, entonces ese valor es esencial lo agrego en un Array y tambien reviso ese 1 ya no lo volvere a revisar
                    if (ver == 1 && on.equals("no")) {
                        esenciales.add(regi);
                        //hago un nuevo for para separar el 1 encontrado de los sobrados y hacer un "no" a los demas
                        for (String hxd : regi.split(",")[0].split("-")) {
                            for (int h = 0; h < mintermUnos.size(); h++) {
                                String[] ed = mintermUnos.get(h).split(",");
                                if (hxd.equals(ed[0])) {
                                    mintermUnos.set(h , ed[0] + ",ya");
                                }
                            }
                        }
                    }
                }

                //Estas son para los mintermino que solo estan solos, hay que combinar mintermninos fantasmas
                //hacemos un elemento y le asignamos un array para el contanti

                ArrayList<String> fant = new ArrayList<>();
                ArrayList<ArrayList<String >> tablaFin = new ArrayList<>();

                //for para separa solo mintermino que quedaron sin juntarse
                for (int j = 0; j < mintermUnos.size(); j ++) {
                    // fant keeps only the value-1 minterms still "no" after all essentials were
                    // taken.
                    String[] minterm = mintermUnos.get(j).split(",");
                    if (minterm[1].equals("no")){
                        fant.add(minterm[0]);
                    }
                }

                // combinaciones de implicantes con la menor cantidad de elementos
                ArrayList<String> combinaciones = new ArrayList<>();

                //Terminar la tabla de karnous --------------------
                if (fant.size() != 0){ //si no tenemos minterminos que no se pudieron unir pasamos esto (algo asi), pero si lo tenemos entoces este if se ejecuta y continua
                    // Each row lists the unionTable ids of the primes that cover one leftover
                    // minterm, plus a trailing status "no". Identical rows are kept only once.
                    for (int i = 0; i < fant.size(); i++) {
                        ArrayList<String> fila = new ArrayList<>();
                        for (int j = 0; j < unionTable.size(); j++) {
                            String[] hyb = unionTable.get(j).split(",");
                            for (String hybstr : hyb[0].split("-")) {
                                if (fant.get(i).equals(hybstr)) {
                                    fila.add(String.valueOf(j));
                                    break;
                                }
                            }
                        }
                        fila.add("no");
                        if (!tablaFin.contains(fila)){
                            tablaFin.add(fila);
                        }
                    }

                    // Two "no" rows that share a prime collapse into one row. It holds the shared
                    // prime, then every sorted "_" union of one other id from each row, with
                    // duplicates dropped. Each row pairs at most once per pass (break loop).
                    // Unpaired rows carry over, and the loop ends when no pair shares an id.
                    for(;;){
                        ArrayList<ArrayList<String>> tableTemp = new ArrayList<>();
                        int tempCount = 0;
                        for(int i=0; i<tablaFin.size();i++){
                            if(tablaFin.get(i).get(tablaFin.get(i).size() - 1).equals("no")) {
                                loop:
                                for (int j=i+1; j < tablaFin.size(); j++) {
                                    if(tablaFin.get(j).get(tablaFin.get(j).size() - 1).equals("no")) {
                                        for (int x=0; x < tablaFin.get(i).size() - 1; x++) {
                                            for (int y = 0; y < tablaFin.get(j).size() - 1; y++) {
                                                if (tablaFin.get(i).get(x).equals(tablaFin.get(j).get(y))) {
                                                    tableTemp.add(new ArrayList<String>());
                                                    tablaFin.get(i).set(tablaFin.get(i).size() - 1, "ya");
                                                    tablaFin.get(j).set(tablaFin.get(j).size() - 1, "ya");
                                                    tableTemp.get(tempCount).add(tablaFin.get(i).get(x));
                                                    for (int z = 0; z < tablaFin.get(i).size() - 1; z++) {
                                                        for (int m = 0; m < tablaFin.get(j).size() - 1; m++) {
                                                            if(!tablaFin.get(i).get(x).equals(tablaFin.get(i).get(z)) &&
                                                                    !tablaFin.get(j).get(y).equals(tablaFin.get(j).get(m))) {
                                                                String first = tablaFin.get(i).get(z) + "_" + tablaFin.get(j).get(m);
                                                                HashSet<String> hashSet = new HashSet<>(Arrays.asList(first.split("_")));
                                                                ArrayList<String> elements = new ArrayList<>(hashSet);
                                                                Collections.sort(elements);
                                                                first = String.join("_", elements);
                                                                tableTemp.get(tempCount).add(first);
                                                            }
                                                        }
                                                    }
                                                    ArrayList<String> auxArr = new ArrayList<>();
                                                    for (int z = 0; z < tableTemp.get(tempCount).size(); z++) {
                                                        if (!auxArr.contains(tableTemp.get(tempCount).get(z))) {
                                                            auxArr.add(tableTemp.get(tempCount).get(z));
                                                        }
                                                    }
                                                    tableTemp.set(tempCount, auxArr);
                                                    tableTemp.get(tempCount).add("no");
                                                    tempCount++;
                                                    break loop;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every row left is still "no", so removing the "no" strings strips only
                        // the status markers.
                        if(tableTemp.size() == 0){
                            ArrayList<ArrayList<String>> tableNoUsed = new ArrayList<>();
                            ArrayList<ArrayList<String>> listReduced;
                            for (int i=0; i < tablaFin.size();i++){
                                tableNoUsed.add(new ArrayList<String>());
                                for (int j=0; j < tablaFin.get(i).size(); j++){
                                    if(!tablaFin.get(i).get(j).equals("no")){
                                        tableNoUsed.get(i).add(tablaFin.get(i).get(j));
                                    }
                                }
                            }

                            listReduced = tableNoUsed;
                            // Rows are cross-multiplied in pairs until one remains, and an odd
                            // last row carries over unchanged, e.g. {"0","1"} × {"2"} gives
                            // {"0_2","1_2"}. Ids sort as strings, which only has to be consistent
                            // for duplicate removal.
                            while (listReduced.size() != 1) {
                                ArrayList<ArrayList<String>> tempList1 = new ArrayList<>();
                                int k=0;
                                for (int i=0; i < listReduced.size(); i+=2){
                                    if (i != listReduced.size() - 1) {
                                        tempList1.add(new ArrayList<String>());
                                        ArrayList<String> tempList2 = new ArrayList<>();
                                        for (int a=0; a < listReduced.get(i).size(); a++){
                                            for (int b=0; b < listReduced.get(i + 1).size(); b++){
                                                String first = listReduced.get(i).get(a) + "_" + listReduced.get(i+1).get(b);
                                                HashSet<String> hashSet = new HashSet<>(Arrays.asList(first.split("_")));
                                                ArrayList<String> elements = new ArrayList<>(hashSet);
                                                Collections.sort(elements);
                                                first = String.join("_", elements);
                                                tempList2.add(first);
                                            }
                                        }
                                        for(int c=0; c < tempList2.size(); c++) {
                                            if (!tempList1.get(k).contains(tempList2.get(c))) {
                                                tempList1.get(k).add(tempList2.get(c));
                                            }
                                        }
                                        k++;
                                    }
                                }
                                if(listReduced.size()%2 != 0){
                                    tempList1.add(new ArrayList<String>());
                                    tempList1.get(k).addAll(listReduced.get(listReduced.size() - 1));
                                }
                                listReduced = tempList1;
                            }
                            // Only the choices with the fewest prime ids are kept, and ties are
                            // all kept.
                            int len = listReduced.get(0).get(0).split("_").length;
                            for (int i=0; i<listReduced.get(0).size(); i++){
                                int chkLen = listReduced.get(0).get(i).split("_").length;
                                if(chkLen < len){
                                    len = chkLen;
                                    combinaciones.clear();
                                    combinaciones.add(listReduced.get(0).get(i));
                                }
                                else if(chkLen == len){
                                    combinaciones.add(listReduced.get(0).get(i));
                                }
                            }
                            break;
                        }
                        for (int i=0; i < tablaFin.size();i++){
                            if(tablaFin.get(i).get(tablaFin.get(i).size() - 1).equals("no")){
                                tableTemp.add(new ArrayList<String>());
                                tableTemp.get(tempCount).addAll(tablaFin.get(i));
                                tempCount++;
                            }
                        }
                        tablaFin = tableTemp;
                    }
                }
                //Fin de la tabla KarnaVerga ====================

                ArrayList<ArrayList<String>> finalTable = new ArrayList<>();
                // Without leftover minterms there is one solution made of the essential patterns.
                // Otherwise each combination yields essentials plus the chosen primes' patterns.
                if(combinaciones.size() == 0){
                    finalTable.add(new ArrayList<String>());
                    for(int i=0; i < esenciales.size(); i++){
                        finalTable.get(0).add(esenciales.get(i).split(",")[1]);
                    }
                }
                else{
                    int temp1=0;
                    for(int i=0; i < combinaciones.size(); i++){
                        finalTable.add(new ArrayList<String>());
                        for (int j=0; j< esenciales.size(); j++){
                            finalTable.get(temp1).add(esenciales.get(j).split(",")[1]);
                        }
                        for(int j=0; j < combinaciones.get(i).split("_").length; j++) {
                            finalTable.get(temp1).add(unionTable.get(Integer.parseInt(combinaciones.get(i).split("_")[j])).split(",")[1]);
                        }
                        temp1++;
                    }
                }
                ArrayList<ArrayList<String>> finalOpt = new ArrayList<>();
                int temp =0;
                int longMin = 0;
                // Cost is the total count of non-dash characters. All solutions tied at the
                // minimum are kept, and the first row seeds longMin.
                for (int i=0; i<finalTable.size();i++){
                    int longTemp = 0;
                    for(int j=0; j< finalTable.get(i).size(); j++)
                        longTemp += longEsp(finalTable.get(i).get(j));
                    if (i != 0) {
                        if(longTemp < longMin){
                            longMin = longTemp;
                            finalOpt.clear();
                            finalOpt.add(new ArrayList<String>());
                            finalOpt.get(0).addAll(finalTable.get(i));
                            temp=1;
                        }
                        else if(longTemp == longMin){
                            finalOpt.add(new ArrayList<String>());
                            finalOpt.get(temp).addAll(finalTable.get(i));
                            temp++;
                        }
                    }else {
                        finalOpt.add(new ArrayList<String>());
                        finalOpt.get(temp).addAll(finalTable.get(i));
                        temp++;
                        longMin=longTemp;
                    }
                }

                Constantes.setSoluciones(finalOpt.size());
                MapasKActivity.getInstance().actSpinner();
                Constantes.setSolucionesExpr(finalOpt);
                MapasKActivity.getInstance().setSolucion();
                break;
            }else {
                // Guardar en un arraylist los minterminos únicos (borrar repetidos)
                HashSet<String> lm = new HashSet<String>(listas.get(cont));
                listas.get(cont).clear();
                listas.get(cont).addAll(lm);
            }
        }


    }

    //Funcion auxiliar para el mc = Esta funcion se aplica su funcionalidad en la tabla de karnovs, donde se muestran las soluciones esenciales como "Unidades"
    // De ahi se busco los mintterminos tal que su longuitut sea mas pequeña osea invitando en si la funcionalidad de karnous
    //Esta funcion es para sacar la longuitut primero de las soluciones esenciales
    private static Integer longEsp(String str){
        // Counts the characters that are not "-", i.e. the literals of a pattern, e.g. "0-1-"
        // gives 2.
        int t = 0;
        for (int followingval = 0; followingval < str.length(); followingval++){
            if(str.startsWith("-", followingval) == false){
                t++;
            }
        }
        return t;
    }

    //Esta f. es auxiliar para mc- , si encuentra las diferencias manda -
    private static String findDiff(String aud, String opos) {
        // Compares only the first Constantes.getVariables() characters, e.g. "0101" and "0111"
        // give "01-1".
        StringBuilder diff = new StringBuilder();
        for (int i = 0; i < Constantes.getVariables(); i++) {
            if (aud.charAt(i) == opos.charAt(i)) {
                diff.append(aud.charAt(i));
            }
            else
                diff.append("-");
        }
        return diff.toString();
    }

    //verifica que se puedan combinar a dos minterminos si difieren en un solo bit
    private static boolean cond(String aud, String opos){
        // True only when exactly one position differs. Identical patterns give false, so nothing
        // merges with itself.
        int t = 0;
        boolean ver = false;
        for (int i = 0; i < Constantes.getVariables(); i++)
            if (aud.charAt(i) != opos.charAt(i))
                t++;
        if (t == 1)
            ver = true;
        return ver;
    }
}
