/*
 * Drives the launcher activity under Robolectric the way a user would: it clicks map cells or
 * truth-table rows by their numeric ids, picks among equally minimal solutions in the map's
 * spinner, and changes settings through the action-bar item. After each step it idles the main
 * looper, then checks the cell texts, the table outputs, the solution string and the group bounds
 * read from Constantes. Those bounds and the chosen spinner position are static, so they are read
 * right after the clicks that produce them.
 */
package com.DRATEBEX.karnaugh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapasKTest {

    /**
     * This controller is replaced when a test reopens the app, so the helpers always go through
     * this field.
     */
    private ActivityController<PrincipalActivity> control;

    @Before
    public void iniciar() {
        // La posición elegida es estática y queda de la prueba anterior
        Constantes.setSpinnPos(0);
        control = Robolectric.buildActivity(PrincipalActivity.class).setup();
        esperar();
    }

    /**
     * Runs pending main-looper work, such as spinner selection callbacks, so the assertions see
     * the state after each action.
     */
    private static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the map fragment up through its static instance rather than through the pager.
     */
    private View mapa() {
        return MapasKActivity.getInstance().getView();
    }

    /**
     * Cell views have ids equal to their index (0 to 15 with four variables). Each click cycles a
     * cell from empty to 1, then to X, then back to empty, as the tests with cell 15 show.
     */
    private void pulsar(int... celdas) {
        for (int celda : celdas) {
            mapa().findViewById(celda).performClick();
            esperar();
        }
    }

    private String celda(int id) {
        return ((TextView) mapa().findViewById(id)).getText().toString();
    }

    private String salidaTabla(int id) {
        return ((TextView) TabTrueActivity.getInstance().getView().findViewById(id)).getText().toString();
    }

    private String solucion() {
        return ((TextView) mapa().findViewById(R.id.solucion)).getText().toString();
    }

    /**
     * Holds one entry per equally minimal solution, labelled 1/2, 2/2 and so on.
     */
    private ArrayList<String> opciones() {
        Spinner spinner = mapa().findViewById(R.id.spinner);
        ArrayList<String> opciones = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            opciones.add(spinner.getItemAtPosition(i).toString());
        }
        return opciones;
    }

    private void elegir(int posicion) {
        ((Spinner) mapa().findViewById(R.id.spinner)).setSelection(posicion);
        esperar();
    }

    /* Abre los ajustes desde la barra, como un usuario, y los deja abiertos */
    private ActivityController<AjustesActivity> abrirAjustes() {
        // Finds the action-bar item by its text, clicks it and keeps the intent it started, so the
        // settings activity is built exactly as the menu launches it.
        ArrayList<View> vistas = new ArrayList<>();
        control.get().getWindow().getDecorView().findViewsWithText(vistas, control.get().getString(R.string.ajustes), View.FIND_VIEWS_WITH_TEXT);
        vistas.get(0).performClick();
        Intent intent = shadowOf(control.get()).getNextStartedActivity();
        // Pausing the main activity first mirrors leaving it for the settings screen.
        control.pause();
        ActivityController<AjustesActivity> ajustes = Robolectric.buildActivity(AjustesActivity.class, intent).setup();
        esperar();
        return ajustes;
    }

    /* Cambia los ajustes (-1 o null deja uno como está) y vuelve a la pantalla principal */
    private void ajustar(int cantVar, int tipExp, Boolean indices) {
        ActivityController<AjustesActivity> ajustes = abrirAjustes();
        // spinner1 lists variable counts from 2 upward, so the position is cantVar - 2; for
        // example, five variables select position 3.
        if (cantVar > 0) {
            ((Spinner) ajustes.get().findViewById(R.id.spinner1)).setSelection(cantVar - 2);
        }
        // Position 0 is SoP and 1 is PoS; the saved-settings test reads PoS back after choosing 1.
        if (tipExp >= 0) {
            ((Spinner) ajustes.get().findViewById(R.id.spinner2)).setSelection(tipExp);
        }
        if (indices != null) {
            ((Switch) ajustes.get().findViewById(R.id.switch1)).setChecked(indices);
        }
        esperar();
        // The settings screen is torn down before the main activity resumes, in the same order as
        // returning with back.
        ajustes.pause().stop().destroy();
        control.resume();
        esperar();
    }

    @Test
    public void arrancaConMapaVacioDeCuatroVariables() {
        ViewPager viewPager = control.get().findViewById(R.id.viewPager);
        TabViewPagerAdapter adapter = (TabViewPagerAdapter) viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(MapasKActivity.class, adapter.getItem(0).getClass());
        assertEquals(TabTrueActivity.class, adapter.getItem(1).getClass());
        assertEquals("Mapa K", adapter.getPageTitle(0));
        assertEquals("Tabla de verdad", adapter.getPageTitle(1));

        // The stored defaults read back as strings: four variables, expression type 0 and indices
        // on.
        assertEquals("4", Archivos.leer("cantVar", control.get()));
        assertEquals("0", Archivos.leer("tipExp", control.get()));
        assertEquals("1", Archivos.leer("switchInd", control.get()));

        for (int i = 0; i < 16; i++) {
            assertEquals("", celda(i));
            assertEquals("", salidaTabla(i));
        }
        // Los bits de filas y columnas salen dos veces, los nombres de las variables una
        String[] etiquetas = {"00", "01", "AB", "CD"};
        for (int i = 0; i < etiquetas.length; i++) {
            ArrayList<View> vistas = new ArrayList<>();
            mapa().findViewsWithText(vistas, etiquetas[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(i < 2 ? 2 : 1, vistas.size());
        }
        // An empty map gives the constant 0 and still offers a single solution.
        assertEquals("0", solucion());
        assertEquals("[1/1]", opciones().toString());
    }

    @Test
    public void marcarCeldasDaLaExpresionMinimaYSusGrupos() {
        pulsar(5);
        assertEquals("1", celda(5));
        assertEquals("1", salidaTabla(5));
        // Cells 5, 7, 13 and 15 form one quad, so the bounds lists hold one group spanning rows
        // and columns 1 to 2, painted with the first palette color.
        pulsar(7, 13, 15);
        assertEquals("BD", solucion());
        assertEquals("[[1]]", Constantes.getLeft().toString());
        assertEquals("[[2]]", Constantes.getRight().toString());
        assertEquals("[[1]]", Constantes.getTop().toString());
        assertEquals("[[2]]", Constantes.getBottom().toString());
        assertEquals("[[" + Constantes.getColors()[0] + "]]", Constantes.getColores().toString());

        // The second click turns the 1 into X. The third click empties the cell, which splits the
        // quad into two three-literal terms.
        pulsar(15);
        assertEquals("X", celda(15));
        assertEquals("X", salidaTabla(15));
        pulsar(15);
        assertEquals("", celda(15));
        assertEquals("A\u0305BD + BC\u0305D", solucion());
    }

    @Test
    public void elegirEntreSolucionesIgualesLasMuestraYDibuja() {
        ajustar(3, -1, null);
        // Cells 0, 1, 2, 5, 6 and 7 of the three-variable map form a ring of adjacent pairs with
        // two different three-term covers, hence two spinner entries.
        pulsar(0, 1, 2, 5, 6, 7);
        assertEquals("[1/2, 2/2]", opciones().toString());
        assertEquals("AC + BC\u0305 + A\u0305B\u0305", solucion());
        assertEquals("[[1, 0, 0]]", Constantes.getLeft().toString());
        // Picking entry 2/2 swaps both the expression and the group bounds to the other cover.
        elegir(1);
        assertEquals("AB + A\u0305C\u0305 + B\u0305C", solucion());
        assertEquals("[[0, 0, 1]]", Constantes.getLeft().toString());
        assertEquals("[[0, 0, 1]]", Constantes.getOuterTopBottom().toString());

        // Al girar la pantalla el mapa se crea de nuevo con una sola solución
        control.recreate();
        esperar();
        assertEquals("[1/1]", opciones().toString());
    }

    @Test
    public void limpiarVaciaMapaTablaYExpresion() {
        // Cell 3 is clicked twice so it ends as X, which checks that clearing also removes
        // don't-cares.
        pulsar(0, 3, 3, 9);
        mapa().findViewById(R.id.buttonLimpiar).performClick();
        esperar();
        for (int i = 0; i < 16; i++) {
            assertEquals("", celda(i));
            assertEquals("", salidaTabla(i));
        }
        assertEquals("0", solucion());
    }

    @Test
    public void laTablaDeVerdadMarcaElMapa() {
        View tabla = TabTrueActivity.getInstance().getView();
        ArrayList<View> filas = new ArrayList<>();
        // Table rows show the input bits, and 1011 is row 11, the same id as map cell 11.
        tabla.findViewsWithText(filas, "1011", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, filas.size());
        tabla.findViewById(11).performClick();
        esperar();
        assertEquals("1", salidaTabla(11));
        assertEquals("1", celda(11));
        assertEquals("AB\u0305CD", solucion());
    }

    @Test
    public void losAjustesSeGuardanYCambianElMapa() {
        // Tras elegir la segunda solución, el cambio a PoS convierte las celdas y deja una sola
        ajustar(3, -1, null);
        pulsar(0, 1, 2, 5, 6, 7);
        elegir(1);
        // Switching to PoS clears the cells that held 1 and writes 0 into the empty ones, such as
        // map cell 3 and table row 4. The product form here has only one cover.
        ajustar(-1, 1, null);
        assertEquals("", celda(0));
        assertEquals("0", celda(3));
        assertEquals("0", salidaTabla(4));
        assertEquals("(A+B\u0305+C\u0305) × (A\u0305+B+C)", solucion());
        assertEquals("[1/1]", opciones().toString());

        // Returning to SoP restores the 1s and both covers.
        ajustar(-1, 0, null);
        assertEquals("1", celda(0));
        assertEquals("", celda(3));
        assertEquals("[1/2, 2/2]", opciones().toString());

        // Five variables with PoS and indices off give 32 values, an empty map whose product is 1,
        // and no index labels.
        ajustar(5, 1, false);
        assertEquals("5", Archivos.leer("cantVar", control.get()));
        assertEquals("1", Archivos.leer("tipExp", control.get()));
        assertEquals("0", Archivos.leer("switchInd", control.get()));
        assertEquals(32, Compartido.getMatrixValues().length);
        assertEquals("", celda(31));
        assertEquals("1", solucion());
        assertEquals(0, ((ViewGroup) mapa().findViewById(R.id.relativeLayoutInd)).getChildCount());

        // Al volver a abrir la app, los ajustes guardados se muestran de nuevo
        control.pause().stop().destroy();
        // A fresh controller rebuilds the app, and the 32 values show that the saved count is
        // reloaded before the settings screen is checked.
        control = Robolectric.buildActivity(PrincipalActivity.class).setup();
        esperar();
        assertEquals(32, Compartido.getMatrixValues().length);
        ActivityController<AjustesActivity> ajustes = abrirAjustes();
        assertEquals("5", ((Spinner) ajustes.get().findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals("PoS", ((Spinner) ajustes.get().findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals(false, ((Switch) ajustes.get().findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void unNoImportaAmpliaElGrupoSinTenerQueCubrirse() {
        // Cell 15 is clicked twice and so becomes X, letting the term for cells 1, 3, 5 and 7
        // stand without covering it. Adding cell 13 then lets the BD quad use that X.
        pulsar(1, 3, 5, 7, 15, 15);
        assertEquals("A\u0305D", solucion());
        pulsar(13);
        assertEquals("A\u0305D + BD", solucion());
    }

    @Test
    public void lasEsquinasFormanUnGrupoQueDaLaVuelta() {
        // The four corners wrap around both edges, so the outer flags are set on both axes and the
        // columns run from 0 to 3.
        pulsar(0, 2, 8, 10);
        assertEquals("B\u0305D\u0305", solucion());
        assertEquals("[[1]]", Constantes.getOuterLeftRight().toString());
        assertEquals("[[1]]", Constantes.getOuterTopBottom().toString());
        assertEquals("[[0]]", Constantes.getLeft().toString());
        assertEquals("[[3]]", Constantes.getRight().toString());
        dibujar();
    }

    @Test
    public void todasLasCeldasDanLaConstanteUno() {
        for (int i = 0; i < 16; i++) {
            pulsar(i);
        }
        assertEquals("1", solucion());
        // Stripping the zeros leaves [[]] only if the single map's list holds one 0 or nothing, so
        // the whole map is one group starting at column 0.
        assertEquals("[[]]", Constantes.getLeft().toString().replace("0", ""));
    }

    @Test
    public void conSeisVariablesUnGrupoSeDibujaEnCadaMapaQueAbarca() {
        // Six variables are shown as four maps titled by the AB bits, and exactly one title reads
        // AB = 11.
        ajustar(6, -1, null);
        ArrayList<View> etiquetas = new ArrayList<>();
        mapa().findViewsWithText(etiquetas, "AB = 11", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, etiquetas.size());
        // Cells 0 and 32 differ only in the 32 bit, so their pair lies in two maps. getLeft holds
        // one list per map, with entries in the first and third lists only.
        pulsar(0, 32);
        assertEquals("B\u0305C\u0305D\u0305E\u0305F\u0305", solucion());
        assertEquals("[[0], [], [0], []]", Constantes.getLeft().toString());
        dibujar();
    }

    /**
     * Renders the whole window into a throwaway bitmap just to run the group-drawing code; the
     * calling test fails here only if drawing throws.
     */
    private void dibujar() {
        View vista = control.get().getWindow().getDecorView();
        vista.draw(new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
