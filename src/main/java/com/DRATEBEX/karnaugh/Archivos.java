/*
 * Keeps a small key-value store in one private app file named by the fileName string resource, one
 * "key:value" per line. crear adds a key with a starting value only when it is missing, making the
 * file if needed; leer returns a key's value; actualizar rewrites the file with one key's value
 * changed. Writes go through MODE_PRIVATE, which replaces the old contents, so each writer first
 * reads the whole file back. Every IOException is swallowed, leaving the file as it was before the
 * failing step.
 */
package com.DRATEBEX.karnaugh;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Archivos extends Activity {

    /*Método para crear un archivo si no existe, si existe agrega la llave cuando aún no está*/
    public static void crear(String name, int value,Context contexto) {

        String FICHERO;
        String[] fFicheros;

        fFicheros = contexto.fileList();

        try {

            // fileList gives the app's private file names; archivoExiste needs an exact match.
            if (archivoExiste(fFicheros, contexto.getResources().getString(R.string.fileName))) {

                InputStreamReader archivo;
                BufferedReader fin;
                String linea;
                StringBuilder texto;
                boolean existeLlave = false;

                archivo = new InputStreamReader(contexto.openFileInput(contexto.getResources().getString(R.string.fileName)));
                fin = new BufferedReader(archivo);

                texto = new StringBuilder();
                // The whole file is buffered so it can be rewritten with the new pair appended;
                // readLine drops line ends, so '\n' is added back to each line.
                while ((linea = fin.readLine()) != null) {
                    texto.append(linea).append('\n');

                    if (linea.contains(name)) {
                        existeLlave = true;
                    }

                }

                fin.close();
                archivo.close();

                // Only a missing key is appended, e.g. a file holding "cantVar:4" plus
                // crear("tipExp", 0) becomes "cantVar:4\ntipExp:0\n".
                if (!existeLlave) {
                    // Creando el texto que escribiremos en el fichero
                    FICHERO = texto.append(name + ":" + value).append('\n').toString();
                    OutputStreamWriter fout = new OutputStreamWriter(contexto.openFileOutput(contexto.getResources().getString(R.string.fileName), Context.MODE_PRIVATE));
                    fout.write(FICHERO);
                    fout.flush();
                    fout.close();
                }
            } else {
                OutputStreamWriter fout = new OutputStreamWriter(contexto.openFileOutput(contexto.getResources().getString(R.string.fileName), Context.MODE_PRIVATE));
                // A new file gets its first pair with no trailing newline; the next append adds it
                // back when the line is read again.
                FICHERO = name + ":" + value;
                fout.write(FICHERO);
                fout.flush();
                fout.close();
            }
        }
        catch (IOException ioe) {  }
    }

    /*Método para leer el valor de una llave en el archivo*/
    public static String leer(String name,Context contexto){

        String[] fFicheros;
        String valor,linea;
        BufferedReader fin;
        InputStreamReader archivo;
        // Stays null when the file is absent, the key is not found or reading fails.
        valor = null;

            fFicheros = contexto.fileList();
            if(archivoExiste(fFicheros, contexto.getResources().getString(R.string.fileName))) {
                try {
                    archivo = new InputStreamReader(contexto.openFileInput(contexto.getResources().getString(R.string.fileName)));
                    fin = new BufferedReader(archivo);

                    while ((linea = fin.readLine()) != null) {
                        // Splitting on ':' gives key and value, e.g. "tipExp:1" gives "tipExp" and
                        // "1"; the loop does not stop at a match, so a later line with the same
                        // key wins.
                        String[] datos = linea.split(":");
                        if (datos[0].equals(name)) {
                            valor = datos[1];
                        }
                    }
                    fin.close();
                    archivo.close();
                } catch (IOException ioe) { }
            }

        return valor;
    }

    /*Método para actualizar el valor de una llave en el archivo*/
    public static void actualizar(String name, String datoNuevo, Context contexto){

        InputStreamReader archivo;
        BufferedReader fin;
        String linea;
        StringBuilder texto;
        String FICHERO;

        try{
        // openFileInput throws FileNotFoundException, an IOException, when the file is absent, so
        // nothing is written until crear has made the file.
        archivo = new InputStreamReader(contexto.openFileInput(contexto.getResources().getString(R.string.fileName)));
        fin = new BufferedReader(archivo);
        texto = new StringBuilder();

        while( (linea = fin.readLine()) != null ){
            // A line containing the key is replaced by the new pair; all other lines are copied
            // unchanged.
            if(linea.contains(name)){
                texto.append(name + ":" + datoNuevo);
            }
            else{
                texto.append(linea);
            }
            texto.append('\n');
        }
            fin.close();
            archivo.close();

            // Creando el fichero de salida
            FICHERO = texto.toString();
            OutputStreamWriter fout = new OutputStreamWriter(contexto.openFileOutput(contexto.getResources().getString(R.string.fileName), Context.MODE_PRIVATE));

            // Escribo el fichero con el texto añadido anteriormente.
            fout.write(FICHERO);
            fout.flush();
            fout.close();

            }
        catch (IOException ioe) { }
    }
    /* Método para comprobar si un archivo existe en la app */
    private static boolean archivoExiste (String[] fFicheros, String texto){
        // Linear scan over the names; an empty list gives false.
        for(String s : fFicheros) {
            if(texto.equals(s))
                return true;
        }
        return false;
    }
}
