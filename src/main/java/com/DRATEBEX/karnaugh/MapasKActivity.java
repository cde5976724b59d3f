/*
 * Builds an interactive Karnaugh map screen as an Android Fragment and keeps it in step with
 * settings and results held in the static classes Constantes and Compartido. onCreateView reads
 * the stored variable count, expression type and index switch through Archivos. It then builds one
 * grid of tappable cells per table, with row and column labels, an index overlay and a
 * canvasMatriz per table. A cell tap or the clear button goes through Compartido and
 * Funciones.mcCluskey. makeGroups turns the selected solution's terms into per-table position
 * lists stored in Constantes, and setSolucion renders that solution as colored HTML. onResume
 * compares the settings it last applied with Constantes and rebuilds or relabels the map when they
 * differ.
 */
package com.DRATEBEX.karnaugh;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import static com.DRATEBEX.karnaugh.Funciones.bin2dec;
import static com.DRATEBEX.karnaugh.Funciones.dec2bin;
import static java.lang.Math.log;
import static java.lang.Math.pow;

public class MapasKActivity extends Fragment{

    /**
     * Set in onCreate to the most recently created fragment and returned unchanged by getInstance;
     * it is never cleared here.
     */
    private static MapasKActivity instance;

    /**
     * One canvasMatriz per table, each laid over its table's cells in a FrameLayout. It is
     * invalidated whenever the group lists in Constantes are rebuilt.
     */
    private static canvasMatriz[] myCanvas;

    /**
     * Cells indexed [table][displayed row][displayed column]; each cell's view id equals its index
     * into matrix, so the id links a tap to its minterm.
     */
    private TextView[][][] textView;
    /**
     * One entry per minterm, length 2^variables, handed to Compartido in cargarMapa. 1 marks the
     * active value for the current expression type.
     */
    private int[] matrix;
    private TextView solucion;
    private Button buttonLimpiar;
    private Spinner spinner;

    /**
     * Per table, linearLayout stacks the cell rows and frameLayout holds the canvas; both are
     * added to relativeLayout with the same LayoutParams so they overlap exactly.
     */
    private LinearLayout[] linearLayout;
    private FrameLayout[] frameLayout;

    private RelativeLayout relativeLayout;
    private RelativeLayout relativeLayoutInd;
    /**
     * Shared by every cell and label: MATCH_PARENT with weight 1 gives each child an equal share
     * of its LinearLayout.
     */
    private LinearLayout.LayoutParams paramsButton;

    /**
     * Expression type (true for sum of products) last applied to the cells; onResume compares it
     * with Constantes.isSoP to detect a change.
     */
    private boolean actSoP;
    /**
     * Index-overlay switch last applied; cargarInd only draws the overlay when this equals 1.
     */
    private int actSwitchInd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView runs, so getInstance already returns this fragment while its
        // views are being built.
        instance = this;
    }

    public static MapasKActivity getInstance() {
        return instance;
    }

    /**
     * View construction order matters: Constantes must hold the variable count before cargarMapa
     * sizes the arrays, and the spinner needs an adapter before setSolucion reads its selected
     * position.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_mapask, container, false);

        // Each key is passed to Archivos.crear with a starting value before being read back. The
        // read text goes through Integer.parseInt, which throws NumberFormatException if it is not
        // an integer.
        Archivos.crear("cantVar", 4, getContext());
        Archivos.crear("tipExp", 0, getContext());
        Archivos.crear("switchInd", 1, getContext());

        // Both the applied count and the pending count start equal, so the first onResume does not
        // rebuild the map.
        Constantes.setVariables(Integer.parseInt(Archivos.leer("cantVar", getContext())));
        Constantes.setVarActual(Integer.parseInt(Archivos.leer("cantVar", getContext())));

        Constantes.setSoluciones(1);
        Constantes.setSwitchInd(Integer.parseInt(Archivos.leer("switchInd", getContext())));
        // A stored tipExp of 0 selects sum of products; any other integer selects product of sums.
        Constantes.setSoP(Integer.parseInt(Archivos.leer("tipExp", getContext())) == 0);

        // Snapshot of the settings just applied; onResume detects a change made elsewhere by
        // comparing against these.
        actSoP = Constantes.isSoP();
        actSwitchInd = Constantes.getSwitchInd();

        relativeLayout = v.findViewById(R.id.relativeLayout);
        relativeLayoutInd = v.findViewById(R.id.relativeLayoutInd);

        solucion = v.findViewById(R.id.solucion);

        spinner = v.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new spinnerChange());

        buttonLimpiar = v.findViewById(R.id.buttonLimpiar);
        buttonLimpiar.setOnClickListener(new buttonPress());

        // Weight 1 with MATCH_PARENT splits a row evenly. For example, four cells in a row each
        // get a quarter of its width.
        paramsButton = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, 1f);
        paramsButton.setMargins(0, 0, 0, 0);

        // cargarMapa runs first because cargarInd places its overlay using the same sizes and
        // margins, in a separate layout.
        cargarMapa();
        cargarInd();

        // Gives the spinner a one-entry adapter ("1/1", since soluciones was set to 1) and stores
        // its position, which setSolucion and makeGroups then index with.
        actSpinner();

        // A single empty solution makes setSolucion take its empty branch ("0" for SoP, "1" for
        // PoS) and makes makeGroups produce empty lists for every table.
        ArrayList<ArrayList<String>> solucionesExpr = new ArrayList<>();
        solucionesExpr.add(new ArrayList<>());

        Constantes.setSolucionesExpr(solucionesExpr);
        setSolucion();

        makeGroups();

        return v;

    }

    /**
     * Three checks run in order: a changed variable count rebuilds the whole map; otherwise a
     * changed expression type converts the existing marks; the index overlay is rebuilt in every
     * case.
     */
    @Override
    public void onResume() {

        // getVarActual holds a requested count that differs from the applied one until the map is
        // rebuilt below.
        if (Constantes.getVarActual() != Constantes.getVariables()) {

            // Updated here so the later SoP branch does not also run on the freshly rebuilt, empty
            // map.
            actSoP = Constantes.isSoP();

            // Must run before Constantes.setVariables, while the linearLayout and frameLayout
            // arrays still describe the old layout.
            limpiarMapa();

            Constantes.setVariables(Constantes.getVarActual());

            cargarMapa();

            Funciones.mcCluskey();
            makeGroups();

        } else if (actSoP != Constantes.isSoP()) {

            // Converts marks between types while keeping the function. In SoP a shown "0" becomes
            // blank (0) and a blank becomes "1" (1). In PoS a shown "1" becomes blank and a blank
            // becomes "0" (1). Any other text is left as it is, with its matrix value.
            for (int i = 0; i < Constantes.getTable(); i++) {
                for (int j = 0; j < Constantes.getRows(); j++) {

                    for (int k = 0; k < Constantes.getColumns(); k++) {
                        // Example: a PoS cell showing "0" has matrix 1; switching to SoP blanks it
                        // and stores 0, while a blank PoS cell becomes "1" with value 1.
                        if (Constantes.isSoP()) {

                            if (textView[i][j][k].getText().equals("0")) {
                                textView[i][j][k].setText("");
                                matrix[textView[i][j][k].getId()] = 0;
                            } else if (textView[i][j][k].getText().equals("")) {
                                textView[i][j][k].setText("1");
                                matrix[textView[i][j][k].getId()] = 1;
                            }

                        } else {

                            if (textView[i][j][k].getText().equals("1")) {
                                textView[i][j][k].setText("");
                                matrix[textView[i][j][k].getId()] = 0;
                            } else if (textView[i][j][k].getText().equals("")) {
                                textView[i][j][k].setText("0");
                                matrix[textView[i][j][k].getId()] = 1;
                            }

                        }
                    }
                }
            }

            // Recorded only after every cell is converted, so a second onResume without a new
            // change skips this branch.
            actSoP = Constantes.isSoP();

            Funciones.mcCluskey();

            makeGroups();

            // Redraw each table's canvas so it reflects the group lists makeGroups just stored.
            for (int i = 0; i < Constantes.getTable(); i++) {
                myCanvas[i].invalidate();
            }

        }

        // The overlay choice is copied before cargarInd, which reads actSwitchInd to decide
        // whether to draw indices.
        if (actSwitchInd != Constantes.getSwitchInd()) {

            actSwitchInd = Constantes.getSwitchInd();

        }

        // Called on every resume; cargarInd empties relativeLayoutInd first, so repeated calls do
        // not stack overlays.
        cargarInd();

        super.onResume();

    }

    /**
     * Click handler attached to every cell. It holds no state of its own and only forwards the
     * tapped view.
     */
    private static class cellChange extends Activity implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tapped view's id is its matrix index, so Compartido receives the minterm through
            // the view; the results are then recomputed through Funciones.mcCluskey.
            Compartido.actualizar(view);
            Funciones.mcCluskey();
        }
    }

    /**
     * Spinner selection picks which of several equal solutions is shown and outlined.
     */
    private class spinnerChange implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (parent.getId() == R.id.spinner) {
                // Stored in Constantes because the static makeGroups reads the position from there
                // rather than from the spinner.
                Constantes.setSpinnPos(spinner.getSelectedItemPosition());

                setSolucion();

                makeGroups();

                // Every table's canvas is redrawn, since a different solution can change groups on
                // any table.
                for (int i = 0; i < Constantes.getTable(); i++) {
                    myCanvas[i].invalidate();
                }

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * The id comparison guards against the listener being attached to another view; only the clear
     * button resets the map.
     */
    private class buttonPress implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == buttonLimpiar.getId()) {
                // Compartido.limpiar resets the shared state, and the results are recomputed
                // afterwards so they match the cleared map.
                Compartido.limpiar();
                Funciones.mcCluskey();
            }
        }
    }

    /**
     * Builds every table's cells, containers and canvases, then the row and column labels. Table
     * count, rows and columns come from Constantes, so it must run after setVariables has been
     * updated.
     */
    private void cargarMapa() {

        // These arrays replace the previous ones; old views must already be removed (limpiarMapa)
        // or they stay in relativeLayout.
        linearLayout = new LinearLayout[Constantes.getTable()];
        frameLayout = new FrameLayout[Constantes.getTable()];
        RelativeLayout.LayoutParams[] paramsLinear = new RelativeLayout.LayoutParams[Constantes.getTable()];

        myCanvas = new canvasMatriz[Constantes.getTable()];

        for (int i = 0; i < Constantes.getTable(); i++) {

            linearLayout[i] = new LinearLayout(getContext());
            linearLayout[i].setOrientation(LinearLayout.VERTICAL);
            linearLayout[i].setGravity(Gravity.CENTER);
            paramsLinear[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            frameLayout[i] = new FrameLayout(getContext());

            // Each canvas gets its table index so it can pick that table's entries from the
            // per-table lists in Constantes.
            myCanvas[i] = new canvasMatriz(getContext(), i);
            frameLayout[i].addView(myCanvas[i]);

        }

        // Example: 4 variables give 16 entries; 5 variables give 32, spread over the tables at
        // rows × columns cells each.
        matrix = new int[(int) pow(2, Constantes.getVariables())];

        // Compartido keeps this array, so replacing matrix on a rebuild also replaces what
        // Compartido sees.
        Compartido.setMatrixValues(matrix);

        // Created with its full size, then filled out of order, since the swap below places
        // sequential ids into Gray-ordered slots.
        textView = new TextView[Constantes.getTable()][Constantes.getRows()][Constantes.getColumns()];

        int count = 0;

        // count runs in plain binary order across tables; with 4×4 tables, table 1 starts at id
        // 16.
        for (int i = 0; i < Constantes.getTable(); i++) {

            for (int j = 0; j < Constantes.getRows(); j++) {

                int col;
                int row;
                for (int k = 0; k < Constantes.getColumns(); k++) {

                    // Gray code order: indices 2 and 3 are swapped
                    col = k == 2 ? 3 : k == 3 ? 2 : k;
                    row = j == 2 ? 3 : j == 3 ? 2 : j;

                    // Traced for 4×4: loop row j=0 gives displayed row 0 with ids 0,1,3,2. Loop
                    // row j=3 lands on displayed row 2, which reads 12,13,15,14.
                    textView[i][row][col] = new TextView(getContext());

                    // The id doubles as the matrix index in onResume and actMapa and as the
                    // minterm for Compartido.actualizar.
                    textView[i][row][col].setId(count);

                    textView[i][row][col].setBackgroundResource(R.drawable.ripple);
                    textView[i][row][col].setGravity(Gravity.CENTER);
                    textView[i][row][col].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontMK));
                    textView[i][row][col].setTextColor(getResources().getColor(R.color.colorPrimaryOpposite));

                    textView[i][row][col].setOnClickListener(new cellChange());

                    textView[i][row][col].setTypeface(null, Typeface.BOLD);

                    count++;

                }
            }
        }

        // Second pass adds cells by displayed row and column, so each row's views appear in Gray
        // order on screen.
        for (int i = 0; i < Constantes.getTable(); i++) {

            for (int j = 0; j < Constantes.getRows(); j++) {

                LinearLayout linearLayoutAux = new LinearLayout(getContext());
                linearLayoutAux.setOrientation(LinearLayout.HORIZONTAL);

                for (int k = 0; k < Constantes.getColumns(); k++) {
                    linearLayoutAux.addView(textView[i][j][k], paramsButton);
                }

                linearLayout[i].addView(linearLayoutAux, paramsButton);

            }

            // The cast binds to the dimension alone, so it is truncated to whole pixels before
            // being multiplied by the column count.
            paramsLinear[i].width = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns();
            paramsLinear[i].height = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getRows();
            paramsLinear[i].addRule(RelativeLayout.CENTER_HORIZONTAL);

            // With four or fewer variables there is a single table, two margins below the top,
            // leaving room for the column and extra labels.
            if (Constantes.getVariables() <= 4) {
                paramsLinear[i].topMargin = (int) (getResources().getDimension(R.dimen.margin) * 2);
            } else {
                if (i == 0) {
                    paramsLinear[i].topMargin = (int) (getResources().getDimension(R.dimen.margin) * 3);
                } else {
                    // Table i's top is 3m + 4m·i + S·rows·i, with m = margin and S = size_mapK.
                    // Table 1 therefore sits one table height plus 4m below table 0 at 3m; the i
                    // == 0 case gives the same 3m.
                    paramsLinear[i].topMargin = (int) (getResources().getDimension(R.dimen.margin) * 3 * (i + 1) + getResources().getDimension(R.dimen.size_mapK) * i * Constantes.getRows() + getResources().getDimension(R.dimen.margin) * i);
                }
            }

            // The canvas frame is added after the cells with the same params, so it is drawn over
            // them.
            relativeLayout.addView(linearLayout[i], paramsLinear[i]);
            relativeLayout.addView(frameLayout[i], paramsLinear[i]);

        }

        // Labels are positioned with the same table offsets, so they must be built after
        // Constantes holds the current sizes.
        numColums();

        numRows();

    }

    /**
     * Overlays each cell with its minterm number in the top-left corner. The placement and ids
     * match cargarMapa, so the number shown over a cell equals that cell's id.
     */
    private void cargarInd() {

        // Cleared on every call so toggling the switch off removes the overlay and repeated calls
        // do not duplicate it.
        relativeLayoutInd.removeAllViews();

        // The local arrays below shadow the fields of the same name and are discarded after the
        // views are added.
        if (actSwitchInd == 1) {

            LinearLayout[] linearLayout = new LinearLayout[Constantes.getTable()];
            RelativeLayout.LayoutParams[] paramsLinear = new RelativeLayout.LayoutParams[Constantes.getTable()];

            for (int i = 0; i < Constantes.getTable(); i++) {

                linearLayout[i] = new LinearLayout(getContext());
                linearLayout[i].setOrientation(LinearLayout.VERTICAL);
                linearLayout[i].setGravity(Gravity.CENTER);
                paramsLinear[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            }

            // Filled through the same 2↔3 swap as the cells, so index text lines up with the cell
            // underneath.
            TextView[][][] textViewAux = new TextView[Constantes.getTable()][Constantes.getRows()][Constantes.getColumns()];

            int count = 0;

            for (int i = 0; i < Constantes.getTable(); i++) {

                for (int j = 0; j < Constantes.getRows(); j++) {

                    int col;
                    int row;
                    for (int k = 0; k < Constantes.getColumns(); k++) {

                        // Gray code order: indices 2 and 3 are swapped
                        col = k == 2 ? 3 : k == 3 ? 2 : k;
                        row = j == 2 ? 3 : j == 3 ? 2 : j;

                        textViewAux[i][row][col] = new TextView(getContext());

                        textViewAux[i][row][col].setGravity(Gravity.LEFT | Gravity.TOP);
                        textViewAux[i][row][col].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontInd));
                        textViewAux[i][row][col].setTextColor(getResources().getColor(R.color.quaternaryText));
                        textViewAux[i][row][col].setPadding((int) getResources().getDimension(R.dimen.marginInd), (int) getResources().getDimension(R.dimen.marginInd) / 2, 0, 0);

                        // Example for 4×4: the slot in displayed row 2, column 3 receives the
                        // number 14.
                        textViewAux[i][row][col].setText(String.valueOf(count));

                        count++;

                    }
                }
            }

            for (int i = 0; i < Constantes.getTable(); i++) {

                for (int j = 0; j < Constantes.getRows(); j++) {

                    LinearLayout linearLayoutAux = new LinearLayout(getContext());
                    linearLayoutAux.setOrientation(LinearLayout.HORIZONTAL);

                    for (int k = 0; k < Constantes.getColumns(); k++) {
                        linearLayoutAux.addView(textViewAux[i][j][k], paramsButton);
                    }

                    linearLayout[i].addView(linearLayoutAux, paramsButton);

                }

                // Same width, height and top margin formulas as cargarMapa, so each overlay covers
                // exactly one table.
                paramsLinear[i].width = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns();
                paramsLinear[i].height = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getRows();
                paramsLinear[i].addRule(RelativeLayout.CENTER_HORIZONTAL);

                if (Constantes.getVariables() <= 4) {
                    paramsLinear[i].topMargin = (int) (getResources().getDimension(R.dimen.margin) * 2);
                } else {
                    if (i == 0) {
                        paramsLinear[i].topMargin = (int) (getResources().getDimension(R.dimen.margin) * 3);
                    } else {
                        paramsLinear[i].topMargin = (int) (getResources().getDimension(R.dimen.margin) * 3 * (i + 1) + getResources().getDimension(R.dimen.size_mapK) * i * Constantes.getRows() + getResources().getDimension(R.dimen.margin) * i);
                    }
                }

                relativeLayoutInd.addView(linearLayout[i], paramsLinear[i]);

            }

        }

    }

    /**
     * Adds, per table, a strip of column codes above the map and the names of the column variables
     * below it. With more than four variables it also adds a line naming the table by its
     * high-order variables.
     */
    private void numColums() {
        for (int j = 0; j < Constantes.getTable(); j++) {

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);

            int k;
            for (int i = 0; i < Constantes.getColumns(); i++) {

                // Header positions are swapped 2↔3 so headers follow the same Gray order as the
                // columns: values 0, 1, 3, 2.
                k = i == 2 ? 3 : i == 3 ? 2 : i;

                TextView textDanger = new TextView(getContext());
                textDanger.setGravity(Gravity.CENTER);
                textDanger.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
                // The digit width is columns / 2: two digits for 4 columns, one digit for 2
                // columns.
                textDanger.setText(dec2bin(k, Constantes.getColumns() / 2));

                textDanger.setTextColor(getResources().getColor(R.color.tertiaryText));

                layout.addView(textDanger, paramsButton);

            }

            // Header strip: full map width and one margin tall, pinned to the top of the label
            // frame.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns();
            params.height = (int) getResources().getDimension(R.dimen.margin);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            RelativeLayout relativeLayout1 = new RelativeLayout(getContext());
            relativeLayout1.addView(layout, params);

            TextView textDanger = new TextView(getContext());
            textDanger.setGravity(Gravity.CENTER);
            textDanger.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
            // Takes the last columns/2 letters of the variable string. Example with 4 variables
            // and 4 columns: indices 2 to 3.
            textDanger.setText(Constantes.getVariablesStr().substring(Constantes.getVariables() - Constantes.getColumns() / 2, Constantes.getVariables()));
            textDanger.setTextColor(getResources().getColor(R.color.tertiaryText));

            LinearLayout layoutB = new LinearLayout(getContext());
            layoutB.setOrientation(LinearLayout.HORIZONTAL);
            layoutB.addView(textDanger, paramsButton);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns();
            params.height = (int) getResources().getDimension(R.dimen.margin);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout1.addView(layoutB, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = (int) (getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns());
            // Frame height is the map plus two margins, one strip above the cells for codes and
            // one below for names.
            params.height = (int) (getResources().getDimension(R.dimen.margin) * 2 + getResources().getDimension(R.dimen.size_mapK) * Constantes.getRows());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Places the frame one margin above its table. Example: with ≤4 variables the table is
            // at 2m and the frame at m; with more, frame j sits at 2m + 4m·j + S·rows·j, one
            // margin above table j.
            if (Constantes.getVariables() <= 4) {
                params.topMargin = (int) getResources().getDimension(R.dimen.margin);
            } else {
                if (j == 0) {
                    params.topMargin = (int) (getResources().getDimension(R.dimen.margin) * 2);
                } else {
                    // For j = 1: 4m + S·rows + 2m = 6m + S·rows, one margin above table 1's 7m +
                    // S·rows.
                    params.topMargin = (int) (getResources().getDimension(R.dimen.margin) * 2 * (j + 1) + getResources().getDimension(R.dimen.size_mapK) * j * Constantes.getRows() + getResources().getDimension(R.dimen.margin) * 2 * j);
                }
            }

            relativeLayout.addView(relativeLayout1, params);

            // Only multi-table maps need this: it shows which values of the leading variables the
            // table stands for.
            if (Constantes.getVariables() > 4) {

                RelativeLayout relativeLayout2 = new RelativeLayout(getContext());
                TextView textDanger2 = new TextView(getContext());
                textDanger2.setGravity(Gravity.CENTER);
                textDanger2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
                // Table j is labeled with the first variables − 4 letters and j written in that
                // many binary digits. Example: with 5 variables, table 1 shows the first letter "=
                // " followed by j's one-digit code.
                textDanger2.setText(Constantes.getVariablesStr().substring(0, Constantes.getVariables() - 4) + " = " + dec2bin(j, Constantes.getVariables() - 4));
                textDanger2.setTextColor(getResources().getColor(R.color.tertiaryText));

                LinearLayout layoutC = new LinearLayout(getContext());
                layoutC.setOrientation(LinearLayout.HORIZONTAL);
                layoutC.addView(textDanger2, paramsButton);
                relativeLayout2.addView(layoutC, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.width = (int) (getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns());
                params.height = (int) getResources().getDimension(R.dimen.margin);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                if (j == 0) {
                    params.topMargin = (int) getResources().getDimension(R.dimen.margin);
                } else {
                    // Gives m + 4m·j + S·rows·j, two margins above table j, so this line sits
                    // above the column-code strip.
                    params.topMargin = (int) (getResources().getDimension(R.dimen.margin) * (j + 1) + getResources().getDimension(R.dimen.size_mapK) * j * Constantes.getRows() + getResources().getDimension(R.dimen.margin) * 3 * j);
                }

                relativeLayout.addView(relativeLayout2, params);

            }

        }

    }

    /**
     * Adds, per table, a vertical strip of row codes on the left of the map and the names of the
     * row variables on the right, both rotated to read upward.
     */
    private void numRows() {
        for (int j = 0; j < Constantes.getTable(); j++) {

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            int k;
            for (int i = 0; i < Constantes.getRows(); i++) {

                // Same 2↔3 swap as the cell rows, so codes read 0, 1, 3, 2 down the side.
                k = i == 2 ? 3 : i == 3 ? 2 : i;

                TextView textDanger = new TextView(getContext());
                textDanger.setGravity(Gravity.CENTER);
                textDanger.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
                // Rotation is applied per view after layout, so each label keeps its horizontal
                // slot size and only its drawing turns.
                textDanger.setRotation(-90);
                textDanger.setText(dec2bin(k, Constantes.getRows() / 2));

                textDanger.setTextColor(getResources().getColor(R.color.tertiaryText));

                layout.addView(textDanger, paramsButton);

            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = (int) getResources().getDimension(R.dimen.margin);
            params.height = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getRows();
            // Row-code strip: one margin wide and exactly as tall as the map's rows.
            params.addRule(RelativeLayout.ALIGN_LEFT);

            RelativeLayout relativeLayout1 = new RelativeLayout(getContext());
            relativeLayout1.addView(layout, params);

            TextView textDanger = new TextView(getContext());
            textDanger.setGravity(Gravity.CENTER);
            textDanger.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeFontTruthTab));
            textDanger.setRotation(-90);
            // The row letters precede the column letters. Example with 4 variables, 4 rows and 4
            // columns: substring(0, 2), while numColums uses indices 2 to 3.
            textDanger.setText(Constantes.getVariablesStr().substring(Constantes.getVariables() - Constantes.getColumns() / 2 - Constantes.getRows() / 2, Constantes.getVariables() - Constantes.getColumns() / 2));
            textDanger.setTextColor(getResources().getColor(R.color.tertiaryText));

            LinearLayout layoutB = new LinearLayout(getContext());
            layoutB.setOrientation(LinearLayout.VERTICAL);
            layoutB.addView(textDanger, paramsButton);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = (int) getResources().getDimension(R.dimen.margin);
            params.height = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getRows();
            // The names go in the right-hand strip, opposite the codes.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout1.addView(layoutB, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Frame width is the map plus a margin on each side, so the two strips sit just
            // outside the cells.
            params.width = (int) (getResources().getDimension(R.dimen.margin) * 2 + getResources().getDimension(R.dimen.size_mapK) * Constantes.getColumns());
            params.height = (int) getResources().getDimension(R.dimen.size_mapK) * Constantes.getRows();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Same top offsets as cargarMapa, so each label frame is level with its table's rows.
            if (Constantes.getVariables() <= 4) {
                params.topMargin = (int) (getResources().getDimension(R.dimen.margin) * 2);
            } else {
                if (j == 0) {
                    params.topMargin = (int) (getResources().getDimension(R.dimen.margin) * 3);
                } else {
                    params.topMargin = (int) (getResources().getDimension(R.dimen.margin) * 3 * (j + 1) + getResources().getDimension(R.dimen.size_mapK) * j * Constantes.getRows() + getResources().getDimension(R.dimen.margin) * j);
                }
            }

            relativeLayout.addView(relativeLayout1, params);

        }
    }

    /**
     * Removes cells and canvases from each table container and empties relativeLayout, including
     * all labels. It uses removeAllViewsInLayout, which does not itself request a new layout pass.
     */
    private void limpiarMapa() {

        for (int i = 0; i < Constantes.getTable(); i++) {
            linearLayout[i].removeAllViewsInLayout();
            frameLayout[i].removeAllViewsInLayout();
        }

        relativeLayout.removeAllViewsInLayout();

    }

    /**
     * Converts each term of the selected solution into per-table rectangle bounds for the
     * canvases. Every list is indexed by table, and the n-th entries of all seven lists for a
     * table describe the same term.
     */
    private static void makeGroups() {

        ArrayList<ArrayList<Integer>> groupLeft = new ArrayList<>();
        ArrayList<ArrayList<Integer>> groupTop = new ArrayList<>();
        ArrayList<ArrayList<Integer>> groupRight = new ArrayList<>();
        ArrayList<ArrayList<Integer>> groupBottom = new ArrayList<>();
        ArrayList<ArrayList<String>> groupColor = new ArrayList<>();
        ArrayList<ArrayList<Integer>> groupOuterLeftRight = new ArrayList<>();
        ArrayList<ArrayList<Integer>> groupOuterTopBottom = new ArrayList<>();

        // Number of leading term characters that pick the table: one table gives 0, two give 1,
        // four give 2.
        int tableBin = (int) (log(Constantes.getTable()) / log(2));

        for (int i = 0; i < Constantes.getTable(); i++) {
            groupLeft.add(new ArrayList<>());
            groupTop.add(new ArrayList<>());
            groupRight.add(new ArrayList<>());
            groupBottom.add(new ArrayList<>());
            groupColor.add(new ArrayList<>());
            groupOuterLeftRight.add(new ArrayList<>());
            groupOuterTopBottom.add(new ArrayList<>());
        }

        // Terms are strings over 1, 0 and '-', laid out as table bits, then row bits, then column
        // bits.
        for (int i = 0; i < Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).size(); i++) {

            // With one table the prefix is empty and whoMap returns [0]; a '-' in the prefix puts
            // the term on several tables.
            ArrayList<Integer> table = whoMap(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring(0, tableBin));

            for (int j = 0; j < table.size(); j++) {

                // Worked example, 4 variables, one table, term "1-01": the row part "1-" covers
                // displayed rows 2 and 3, so top = 2 and bottom = 3.
                groupTop.get(table.get(j)).add(posRec(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring(tableBin, (int) (tableBin + log(Constantes.getRows()) / log(2))), 0, 0));
                groupBottom.get(table.get(j)).add(posRec(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring(tableBin, (int) (tableBin + log(Constantes.getRows()) / log(2))), 1, 0));
                // In the same example the column part "01" is a single column: left = right = 1.
                groupLeft.get(table.get(j)).add(posRec(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring((int) (tableBin + log(Constantes.getRows()) / log(2))), 0, 0));
                groupRight.get(table.get(j)).add(posRec(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring((int) (tableBin + log(Constantes.getRows()) / log(2))), 1, 0));
                // The color is picked by term index i, so a term keeps the same color on every
                // table it spans and in setSolucion's text.
                groupColor.get(table.get(j)).add(Constantes.getColors()[i]);
                // The outer flags are 1 only for a group made of exactly the first and last rows
                // or columns, which are adjacent on the map edge.
                groupOuterLeftRight.get(table.get(j)).add(posRec(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring((int) (tableBin + log(Constantes.getRows()) / log(2))), 0, 1));
                groupOuterTopBottom.get(table.get(j)).add(posRec(Constantes.getSolucionesExpr().get(Constantes.getSpinnPos()).get(i).substring(tableBin, (int) (tableBin + log(Constantes.getRows()) / log(2))), 0, 1));
            }
        }

        // Stored together in Constantes, where each canvasMatriz can read its table's entries.
        Constantes.setLeft(groupLeft);
        Constantes.setTop(groupTop);
        Constantes.setRight(groupRight);
        Constantes.setBottom(groupBottom);
        Constantes.setColores(groupColor);
        Constantes.setOuterLeftRight(groupOuterLeftRight);
        Constantes.setOuterTopBottom(groupOuterTopBottom);

    }

    /**
     * Returns a displayed position for a row or column pattern. wantExt 0 gives the lowest
     * position (wantRight 0) or the highest (wantRight 1); wantExt 1 gives 1 only when the pattern
     * covers exactly the two edge positions.
     */
    private static Integer posRec(String value, int wantRight, int wantExt) {

        ArrayList<Integer> maxMin = new ArrayList<>();
        ArrayList<ArrayList<String>> binList = new ArrayList<>();
        binList.add(new ArrayList<>());
        binList.get(0).add(value);

        int i = 0;

        // Each pass replaces the first '-' of every string with 1 and with 0; a pass that adds
        // nothing ends the loop. Example: "-0" gives level 1 = "10", "00", then an empty level 2.
        do {

            binList.add(new ArrayList<>());
            i++;
            for (int j = 0; j < binList.get(i - 1).size(); j++) {

                for (int k = 0; k < binList.get(i - 1).get(j).length(); k++) {

                    if (binList.get(i - 1).get(j).startsWith("-", k)) {
                        binList.get(i).add(binList.get(i - 1).get(j).substring(0, k) + "1" + binList.get(i - 1).get(j).substring(k + 1));
                        binList.get(i).add(binList.get(i - 1).get(j).substring(0, k) + "0" + binList.get(i - 1).get(j).substring(k + 1));
                        break;
                    }

                }

            }

        } while (binList.get(i).size() != 0);

        // The final level is always empty, so it is dropped; the last remaining level holds the
        // fully expanded patterns. A pattern without '-' stays as level 0.
        binList.remove(i);

        for (int j = 0; j < binList.get(binList.size() - 1).size(); j++) {

            int numAux = bin2dec(binList.get(binList.size() - 1).get(j));
            // Converts the binary value to its displayed position using the same 2↔3 swap as the
            // grid. Example: "10" reads 2 and is shown at position 3.
            numAux = numAux == 2 ? 3 : numAux == 3 ? 2 : numAux;

            maxMin.add(numAux);

        }

        // Sorting makes the first and last entries the outer edges of the covered span.
        Collections.sort(maxMin);

        // Continuing "1-01": the positions 2 and 3 give top 2, bottom 3, and outer flag 0.
        if (wantExt == 0) {
            if (wantRight == 0) {
                return maxMin.get(0);
            } else {
                return maxMin.get(maxMin.size() - 1);
            }
        } else {
            // "-0" expands to positions 3 and 0, sorted [0, 3], so the group wraps around the edge
            // and the flag is 1.
            if (maxMin.size() == 2 && (maxMin.get(0) == 0 && maxMin.get(1) == 3)) {
                return 1;
            } else {
                return 0;
            }
        }

    }

    /**
     * Lists the table numbers a table prefix covers, expanding '-' like posRec but without the 2↔3
     * swap, since tables are not laid out in Gray order.
     */
    private static ArrayList<Integer> whoMap(String value) {

        ArrayList<Integer> count = new ArrayList<>();
        ArrayList<ArrayList<String>> binList = new ArrayList<>();
        binList.add(new ArrayList<>());
        binList.get(0).add(value);

        int i = 0;

        // An empty prefix means a single table, so the result is just [0].
        if (!value.equals("")) {

            do {

                binList.add(new ArrayList<>());
                i++;
                for (int j = 0; j < binList.get(i - 1).size(); j++) {

                    for (int k = 0; k < binList.get(i - 1).get(j).length(); k++) {

                        if (binList.get(i - 1).get(j).startsWith("-", k)) {
                            binList.get(i).add(binList.get(i - 1).get(j).substring(0, k) + "1" + binList.get(i - 1).get(j).substring(k + 1));
                            binList.get(i).add(binList.get(i - 1).get(j).substring(0, k) + "0" + binList.get(i - 1).get(j).substring(k + 1));
                            break;
                        }

                    }

                }

            } while (binList.get(i).size() != 0);

            binList.remove(i);

            for (int j = 0; j < binList.get(binList.size() - 1).size(); j++) {

                // Example: prefix "-" expands to "1" and "0", giving tables [1, 0]; order does not
                // matter to makeGroups.
                count.add(bin2dec(binList.get(binList.size() - 1).get(j)));

            }

        } else {
            // Skipping the expansion avoids passing an empty string to bin2dec.
            count.add(0);
        }

        return count;

    }

    /**
     * Rewrites every cell's text from matrix: the value indexes Compartido's symbol array for the
     * current expression type.
     */
    public void actMapa() {

        for (int i = 0; i < Constantes.getTable(); i++) {
            for (int j = 0; j < Constantes.getRows(); j++) {

                for (int k = 0; k < Constantes.getColumns(); k++) {
                    if (Constantes.isSoP()) {
                        // getId() is the matrix index, so the symbol follows the cell regardless
                        // of its Gray-ordered screen position.
                        textView[i][j][k].setText(Compartido.getCharSoP()[matrix[textView[i][j][k].getId()]]);
                    } else {
                        textView[i][j][k].setText(Compartido.getCharPoS()[matrix[textView[i][j][k].getId()]]);
                    }
                }
            }
        }

    }

    /**
     * Renders the selected solution into the solucion view: constant results as plain "0" or "1",
     * other terms as colored HTML whose colors match makeGroups.
     */
    public void setSolucion() {

        StringBuilder expr = new StringBuilder();

        ArrayList<StringBuilder> expresAux = new ArrayList<>();

        // The checks for an empty or all-dash result use solution 0, while the terms are read from
        // the spinner's selected solution.
        if (Constantes.getSolucionesExpr().get(0).size() != 0) {

            // A first term of all dashes covers every cell. Example with 4 variables: the first
            // four characters of getGuiones.
            if (Constantes.getSolucionesExpr().get(0).get(0).equals(Constantes.getGuiones().substring(0, Constantes.getVariables()))) {
                if (Constantes.isSoP()) {
                    solucion.setText("1");
                } else {
                    solucion.setText("0");
                }
            } else {
                if (Constantes.isSoP()) {
                    // Sum of products: each term becomes a product of literals, and the terms are
                    // joined with " + ".
                    for (int j = 0; j < Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).size(); j++) {

                        for (int k = 0; k < Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).get(j).length(); k++) {

                            if (Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).get(j).startsWith("1", k)) {
                                // '1' writes the variable letter at index k in the term's color;
                                // '-' positions write nothing.
                                expr.append("<font color=").append(Constantes.getColors()[j]).append(">").append(Constantes.getVariablesStr().substring(k, k + 1)).append("</font>");
                            } else if (Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).get(j).startsWith("0", k)) {
                                // Negated names take two characters each in getVariablesStrNeg, so
                                // variable k is at k*2 to k*2+2.
                                expr.append("<font color=").append(Constantes.getColors()[j]).append(">").append(Constantes.getVariablesStrNeg().substring(k * 2, k * 2 + 2)).append("</font>");
                            }

                        }

                        // No separator after the last term.
                        if (j != Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).size() - 1) {
                            expr.append(" + ");
                        }

                    }

                    solucion.setText(Html.fromHtml(String.valueOf(expr)));

                } else {
                    // Product of sums: each term is written as a bracketed sum with the literals
                    // inverted, 1 giving the negated name and 0 the plain one.
                    for (int j = 0; j < Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).size(); j++) {

                        StringBuilder expAux2 = new StringBuilder();

                        for (int k = 0; k < Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).get(j).length(); k++) {

                            if (Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).get(j).startsWith("1", k)) {
                                // Example: term "10-1" gives the negated first name, the plain
                                // second name and the negated fourth name, each followed by '+'.
                                expAux2.append(Constantes.getVariablesStrNeg().substring(k * 2, k * 2 + 2)).append("+");
                            } else if (Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).get(j).startsWith("0", k)) {
                                expAux2.append(Constantes.getVariablesStr().substring(k, k + 1)).append("+");
                            }

                        }

                        // Drops the '+' left after the last literal.
                        if (expAux2.charAt(expAux2.length() - 1) == '+') {
                            expAux2.deleteCharAt(expAux2.length() - 1);
                        }

                        // Color tags and brackets wrap the whole sum, so the sum is colored as one
                        // block, with " × " added after all but the last.
                        expAux2.insert(0, "<font color=" + Constantes.getColors()[j] + ">(");
                        expAux2.insert(expAux2.length(), ")</font>");

                        if (j != Constantes.getSolucionesExpr().get(spinner.getSelectedItemPosition()).size() - 1) {
                            expAux2.append(" × ");
                        }

                        expresAux.add(expAux2);

                    }

                    // Concatenates the bracketed sums in term order.
                    StringBuilder expresMayus = new StringBuilder(String.valueOf(expresAux.get(0)));

                    for (int j = 1; j < expresAux.size(); j++) {
                        expresMayus.append(expresAux.get(j));
                    }

                    expr = new StringBuilder(expresMayus.toString());

                    solucion.setText(Html.fromHtml(String.valueOf(expr)));

                }
            }
        } else {
            // No terms means no covered cells: the function is 0 for SoP, and for PoS the empty
            // product is shown as 1.
            if (Constantes.isSoP()) {
                solucion.setText("0");
            } else {
                solucion.setText("1");
            }
        }

    }

    /**
     * Rebuilds the spinner entries as "1/n" to "n/n", where n is Constantes.getSoluciones.
     */
    public void actSpinner() {

        String[] soluciones = new String[Constantes.getSoluciones()];

        // Loop starts at 1 so the labels are 1-based while the array stays 0-based.
        for (int i = 1; i < Constantes.getSoluciones() + 1; i++) {
            soluciones[i - 1] = i + "/" + Constantes.getSoluciones();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.modificador_spinner, soluciones);

        spinner.setAdapter(adapter);
        // setAdapter replaces the list, so Constantes stores the position the spinner now reports,
        // keeping it within the new list.
        Constantes.setSpinnPos(spinner.getSelectedItemPosition());

    }

    /**
     * Shows a short Toast with the given text, using this fragment's context.
     */
    public void Mensaje(String mensaje) {
        Toast.makeText(getContext(), mensaje, Toast.LENGTH_SHORT).show();

    }

}
