/*
 * Builds a truth-table tab as three vertical columns (row number, binary input, output) placed
 * side by side in the inflated layout, with one header row plus one row per combination of the
 * current number of variables. cargarTabla creates the cells from the shared matrix values,
 * actTabla fills the output column, and limpiarTabla removes the cells so onResume can rebuild the
 * table when the variable count or values change. Tapping an output cell passes the view to
 * Compartido.actualizar and then reruns Funciones.mcCluskey, which recomputes the minimal
 * expressions and pushes them to MapasKActivity.
 */
package com.DRATEBEX.karnaugh;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class TabTrueActivity extends Fragment {
    private FrameLayout frameLayout;
    private LinearLayout linearLayout, linearLayoutNumb, linearLayoutVar, linearLayoutOut;
    private TextView[] colmNum, colmVar, colmOut;
    private int[] matrix;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Holds the most recently created fragment so other classes can call actTabla or Mensaje on
     * it; it stays null until onCreate has run.
     */
    private static TabTrueActivity instance; // instancia para poder cambiar desde distintas activities

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static TabTrueActivity getInstance() { // hacer mas facil el cambio desde otras clases
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tab_true, container, false);

        linearLayout = view.findViewById(R.id.columns);

        frameLayout = view.findViewById(R.id.frameLayoutTabla);

        // Weight 1 with MATCH_PARENT makes the columns share the row width equally and the cells
        // share their column height equally.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(0, 0, 0, 0); // poner margen en pixeles (izq, arriba, derecha, abajo)

        canvasTabla matriz = new canvasTabla(getContext());

        frameLayout.addView(matriz);

        cargarTabla();
        actTabla();

        return view;
    }

    @Override
    public void onResume() {
        // cargarTabla appends new column layouts to linearLayout each time, so the old ones must
        // be removed first or the columns would repeat; onCreateView has already created the
        // layouts that limpiarTabla clears.
        limpiarTabla();
        cargarTabla();
        actTabla();
        super.onResume();
    }

    // Imprimir la columnas de la tabla verdad
    private void cargarTabla() {
        // Keeps the array reference that actTabla indexes later, so actTabla shows the values
        // captured by the last cargarTabla call.
        matrix = Compartido.getMatrixValues();

        linearLayoutNumb = new LinearLayout(getContext());
        linearLayoutNumb.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVar = new LinearLayout(getContext());
        linearLayoutVar.setOrientation(LinearLayout.VERTICAL);
        linearLayoutOut = new LinearLayout(getContext());
        linearLayoutOut.setOrientation(LinearLayout.VERTICAL);

        // One cell per input combination plus a header at index 0, so 3 variables give 2^3 + 1 = 9
        // cells per column.
        colmNum = new TextView[(int) ((Math.pow(2, Constantes.getVariables())) + 1)];
        colmVar = new TextView[(int) ((Math.pow(2, Constantes.getVariables())) + 1)];
        colmOut = new TextView[(int) ((Math.pow(2, Constantes.getVariables())) + 1)];

        for (int x = 0; x < ((Math.pow(2, Constantes.getVariables()))) + 1; x++) {

            colmNum[x] = new TextView(getContext());
            colmVar[x] = new TextView(getContext());
            colmOut[x] = new TextView(getContext());

            if(x==0) {
                colmNum[x].setText("#");
                // The header shows the first n characters of the variable names string, one per
                // input bit.
                colmVar[x].setText(Constantes.getVariablesStr().substring(0, Constantes.getVariables()));
                colmOut[x].setText(getResources().getText(R.string.salida));

                // estilo a los #, X, e Y de variables de salida
                colmNum[x].setTextColor(getResources().getColor(R.color.colorPrimary));
                colmVar[x].setTextColor(getResources().getColor(R.color.colorPrimary));
                colmOut[x].setTextColor(getResources().getColor(R.color.colorPrimary));
                colmNum[x].setTypeface(null, Typeface.BOLD_ITALIC);
                colmVar[x].setTypeface(null, Typeface.BOLD_ITALIC);
                colmOut[x].setTypeface(null, Typeface.BOLD_ITALIC);
            } else {
                colmNum[x].setText("" + (x-1));
                colmVar[x].setText(Funciones.dec2bin((x-1), Constantes.getVariables()));
                // The id equals the minterm index x-1, so the tapped view carries the row it
                // belongs to.
                colmOut[x].setId(x-1);
                colmOut[x].setBackgroundResource(R.drawable.ripple); // efecto de toque
                colmOut[x].setOnClickListener(new cellChange()); // evento al hacer click e la celda
                // estilo a los #, X, e Y de variables de las tablas
                colmNum[x].setTextColor(getResources().getColor(R.color.secondaryText));
                colmVar[x].setTextColor(getResources().getColor(R.color.secondaryText));
                colmOut[x].setTextColor(getResources().getColor(R.color.colorPrimaryOpposite));
                colmOut[x].setTypeface(null, Typeface.BOLD);
            }

            // alineacion y tamaño del texto de todas las celdas
            colmNum[x].setGravity(Gravity.CENTER);
            colmVar[x].setGravity(Gravity.CENTER);
            colmOut[x].setGravity(Gravity.CENTER);
            colmNum[x].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
            colmVar[x].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
            colmOut[x].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
            linearLayoutNumb.addView(colmNum[x], layoutParams);
            linearLayoutVar.addView(colmVar[x], layoutParams);
            linearLayoutOut.addView(colmOut[x], layoutParams);
        }

        linearLayout.addView(linearLayoutNumb, layoutParams);
        linearLayout.addView(linearLayoutVar, layoutParams);
        linearLayout.addView(linearLayoutOut, layoutParams);

        ViewGroup.LayoutParams layoutLinearParams = linearLayout.getLayoutParams();
        // Height is the cell height times the row count, e.g. 4 variables give 17 cell heights;
        // requestLayout makes the changed params take effect.
        layoutLinearParams.height = (int) (getResources().getDimension(R.dimen.sizeCellHighTruthTab)*(Math.pow(2, Constantes.getVariables())+1)); //Dimension en XML
        linearLayout.requestLayout(); //Hace la diferencia

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = (int) (getResources().getDimension(R.dimen.sizeCellHighTruthTab)*(Math.pow(2, Constantes.getVariables())+1)); //Dimension en XML
        frameLayout.requestLayout(); //Hace la diferencia
    }

    // Actualizar los valores de la tabla
    public void actTabla() {
        for (int x = 0; x < Math.pow(2, Constantes.getVariables()); x++) {

            // Each stored value indexes the SoP or PoS character array chosen by the current mode,
            // and row x+1 skips the header.
            if (Constantes.isSoP())
                colmOut[x + 1].setText(Compartido.getCharSoP()[matrix[x]]);
            else
                colmOut[x + 1].setText(Compartido.getCharPoS()[matrix[x]]);
        }
    }

    /**
     * Only valid after cargarTabla has created the three column layouts; before that these fields
     * are null.
     */
    private void limpiarTabla(){
        linearLayoutNumb.removeAllViews();
        linearLayoutVar.removeAllViews();
        linearLayoutOut.removeAllViews();
        linearLayout.removeAllViews();
    }

    public void Mensaje(String docMensaje)
    {
        Toast.makeText(getContext(), docMensaje, Toast.LENGTH_SHORT).show();
    }

    private static class cellChange extends Activity implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The value change is applied first so mcCluskey reads the updated matrix when it
            // rebuilds the prime implicants and solutions.
            Compartido.actualizar(v);
            Funciones.mcCluskey();
        }
    }

}
