package com.DRATEBEX.karnaugh;

import java.util.ArrayList;

/**
 * Global state shared by all screens. Getters hand out the stored arrays and lists themselves, so
 * changes made through them are seen everywhere.
 */
public class Constantes {

        //Arraylist con en cual se almacena la información de que color se dibujaron los subcubos que fueron dibujados
        private static ArrayList<ArrayList<String>> colores;

        private static ArrayList<ArrayList<String>> solucionesExpr;

        /**
         * True when settings select SoP, false for PoS.
         */
        private static boolean SoP;

        /**
         * Variable count picked in settings, 2 to 6. It is kept separately from variables, which
         * drives the grid size.
         */
        private static int varActual;

        private static int variables;

        private static int rows;

        private static int columns;

        private static int table;

        private static int soluciones;

        private static int spinnPos;

        /**
         * 1 when the settings switch is on, 0 when it is off.
         */
        private static int switchInd;

        //Arraylist con en cual se almacena las coordenadas izquierdas de los subcubos dibujados que fueron detectados
        private static ArrayList<ArrayList<Integer>> left;

        //Arraylist con en cual se almacena las coordenadas exteriores izquierda/derecha de los subcubos dibujados que fueron detectados
        private static ArrayList<ArrayList<Integer>> outerLeftRight;

        //Arraylist con en cual se almacena las coordenadas derechas de los subcubos dibujados que fueron detectados
        private static ArrayList<ArrayList<Integer>> right;

        //Arraylist con en cual se almacena las coordenadas exteriores superior/inferior de los subcubos dibujados que fueron detectados
        private static ArrayList<ArrayList<Integer>> outerTopBottom;

        //Arraylist con en cual se almacena las coordenadas superiores de los subcubos dibujados que fueron detectados
        private static ArrayList<ArrayList<Integer>> top;

        //Arraylist con en cual se almacena las coordenadas inferiores de los subcubos dibujados que fueron detectados
        private static ArrayList<ArrayList<Integer>> bottom;

        //Arreglo que posee los colores que desean imprimirse
        private static final String[] colors = {"#E4572E", "#084887","#09BC8A", "#FFB86F","#7A306C","#B59DA4","#A59132","#775144",
                "#FF6B6B", "#4464AD","#C59849", "#66CED6","#7AC74F","#931F1D","#545E75",
                "#F9C80E","#662E9B","#FF9FE5","#3D5A6C","#5C0029","#FF6B6B", "#E0C879","#22AAA1","#F58A07","#3A405A",
                "#A57548", "#9EE493","#8C7AA9","#26413C","#F0EC57","#77FF94","#E15634"};


        /**
         * The same 32-entry array is returned each time, so writing into it changes what later
         * calls see.
         */
        public static String[] getColors() {
            return colors;
        }

        public static ArrayList<ArrayList<String>> getSolucionesExpr() {
            return solucionesExpr;
        }

        public static void setSolucionesExpr(ArrayList<ArrayList<String>> soluciones) {
            solucionesExpr = soluciones;
        }

        public static ArrayList<ArrayList<Integer>> getLeft() {
            return left;
        }

        public static void setLeft(ArrayList<ArrayList<Integer>> leftNW) {
            left = leftNW;
        }

        public static ArrayList<ArrayList<Integer>> getTop() {
            return top;
        }

        public static void setTop(ArrayList<ArrayList<Integer>> topNW) {
            top = topNW;
        }

        public static ArrayList<ArrayList<Integer>> getRight() {
            return right;
        }

        public static void setRight(ArrayList<ArrayList<Integer>> rightNW) {
            right = rightNW;
        }

        public static ArrayList<ArrayList<Integer>> getBottom() {
            return bottom;
        }

        public static void setBottom(ArrayList<ArrayList<Integer>> bottomNW) {
            bottom = bottomNW;
        }

        public static ArrayList<ArrayList<String>> getColores() {
            return colores;
        }

        public static void setColores(ArrayList<ArrayList<String>> nWColores) {
            colores = nWColores;
        }

        public static ArrayList<ArrayList<Integer>> getOuterLeftRight() {
            return outerLeftRight;
        }

        public static void setOuterLeftRight(ArrayList<ArrayList<Integer>> outerLeftRightNW) {
            outerLeftRight = outerLeftRightNW;
        }

        public static ArrayList<ArrayList<Integer>> getOuterTopBottom() {
            return outerTopBottom;
        }

        public static void setOuterTopBottom(ArrayList<ArrayList<Integer>> outerTopBottomNW) {
            outerTopBottom = outerTopBottomNW;
        }

        public static int getVariables() {
            return variables;
        }

        public static int getRows() {
            return rows;
        }

        public static int getColumns() {
            return columns;
        }

        public static int getVarActual() {
            return varActual;
        }

        public static boolean isSoP() {
            return SoP;
        }

        public static int getTable() {
            return table;
        }

        public static int getSoluciones() {
            return soluciones;
        }

        public static void setSoluciones(int soluciones) {
            Constantes.soluciones = soluciones;
        }

        public static int getSpinnPos() {
            return spinnPos;
        }

        public static int getSwitchInd() {
            return switchInd;
        }

        /**
         * Keeps rows * columns * table equal to 2^n cells. For example, 2 gives 2x2, 3 gives 4x2
         * and 4 gives 4x4.
         */
        public static void setVariables(int variablesNw) {
            variables = variablesNw;
            if(variablesNw==2){
                rows=2;
                columns=2;
                table=1;
            }
            else if(variablesNw==3){
                rows=4;
                columns=2;
                table=1;
            }
            else if(variablesNw==4){
                rows=4;
                columns=4;
                table=1;
            }
            else{
                // Beyond 4 variables the grid stays 4x4 and each extra variable doubles the number
                // of tables. For example, 5 gives 2 tables (32 cells) and 6 gives 4 tables (64
                // cells).
                rows=4;
                columns=4;
                table=(int)Math.pow(2,variablesNw-4);
            }
        }

        /**
         * Only stores the value. Grid sizes change only through setVariables.
         */
        public static void setVarActual(int varActualNW) {
            varActual = varActualNW;
        }

        public static void setSoP(boolean SoPNW) {
            SoP = SoPNW;
        }

        public static void setSpinnPos(int spinn) {
            spinnPos = spinn;
        }

        public static void setSwitchInd(int switchI){ switchInd = switchI;}

        public static String getGuiones(){
            return "----------";
        }

        public static String getVariablesStr(){
            return "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }

        /**
         * Each letter is followed by U+0305, a combining overline, so negated letter i occupies
         * chars 2i and 2i+1, unlike getVariablesStr where it sits at i.
         */
        public static String getVariablesStrNeg(){
            return "A\u0305B\u0305C\u0305" + "D\u0305E\u0305F\u0305G\u0305H\u0305I\u0305J\u0305K\u0305L\u0305M\u0305" +
                    "N\u0305O\u0305P\u0305Q\u0305R\u0305S\u0305T\u0305U\u0305V\u0305W\u0305X\u0305Y\u0305Z\u0305";
        }
}
