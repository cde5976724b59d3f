/*
 * Draws one Karnaugh map as a View: a bordered grid of square cells, then each of the map's groups
 * as a translucent rounded outline. The grid size comes from Constantes.getColumns() and
 * getRows(). Each group is read by index from parallel per-map lists in Constantes, chosen by the
 * mapa index given at construction: left, top, right and bottom cell indices, two wrap flags and a
 * color string. onDraw reads these lists on every redraw, so the view shows whatever Constantes
 * holds when Android next draws it; the class keeps no copy of the groups.
 */
package com.DRATEBEX.karnaugh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

public class canvasMatriz extends View{
    /**
     * One Paint is reused for the border, the grid and the groups; each stage resets color, stroke
     * width or alpha before drawing, so the order of the setters in onDraw matters.
     */
    private final Paint paint;
    /**
     * Index into the outer lists returned by the Constantes getters, selecting which map's groups
     * this view draws.
     */
    private final int mapa;
    public canvasMatriz(Context context,int mapa) {
        super(context);
        this.mapa=mapa;
        paint= new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    /**
     * Border, grid lines and group outlines are drawn in that order, so groups paint over the
     * grid. All sizes are dimension resources in pixels; a cell is size_mapK on each side, and
     * cell (col,row) starts at x=col*size_mapK, y=row*size_mapK.
     */
    protected void onDraw(Canvas canvas) {
        Rect r= new Rect();
        // The border rect is inset by half the stroke width because a STROKE is centered on the
        // rect edges; with a 4 px stroke the rect runs from 2 to width-2, so the painted stroke
        // covers 0 to width.
        r.set((int) getResources().getDimension(R.dimen.strokeWidth)/2,(int) getResources().getDimension(R.dimen.strokeWidth)/2,getWidth()-(int) getResources().getDimension(R.dimen.strokeWidth)/2,getHeight()-(int) getResources().getDimension(R.dimen.strokeWidth)/2);
        paint.setColor(getResources().getColor(R.color.secondaryText));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((int) getResources().getDimension(R.dimen.strokeWidth));
        canvas.drawRect(r,paint);


        // Starts at 1 and stops before the column count, so only interior lines are drawn and the
        // outer edges come from the border; with 4 columns and 100 px cells, lines fall at x=100,
        // 200, 300.
        for (int i=1;i<Constantes.getColumns();i++){
            canvas.drawLine(i*getResources().getDimension(R.dimen.size_mapK),0,i*getResources().getDimension(R.dimen.size_mapK),getHeight(),paint);
        }
        // Same for rows: interior horizontal lines at each multiple of size_mapK.
        for (int i=1;i<Constantes.getRows();i++){
            canvas.drawLine(0,i*getResources().getDimension(R.dimen.size_mapK),getWidth(),i*getResources().getDimension(R.dimen.size_mapK),paint);
        }
        // Group outlines use their own stroke width; the style stays STROKE from the border step,
        // so groups are outlines, not fills.
        paint.setStrokeWidth((int) getResources().getDimension(R.dimen.strokeGroups));
        // The loop length comes from the bottom list, so the left, top, right, color and both flag
        // lists for this map need at least as many entries or get() throws
        // IndexOutOfBoundsException. Each outline edge moves inward by its edge inset plus half
        // the group stroke, keeping the stroke inside the cells. Example, 4x4 map, 100 px cells, 4
        // px border, 6 px group stroke, group columns 0-1, row 0: left=0+4+3=7, top=7,
        // right=200-2-3=195, bottom=100-2-3=95.
        for (int i = 0; i< Constantes.getBottom().get(mapa).size(); i++) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            paint.setColor(Color.parseColor((Constantes.getColores().get(mapa).get(i))));
            // Set after setColor, because setColor replaces the alpha with the color's own; 200 of
            // 255 leaves the outline partly transparent.
            paint.setAlpha(200);
            paint.setAntiAlias(true);
            // Inset per edge: a full border stroke on the map's outer edge, half a grid stroke elsewhere

            int cLeft = (Constantes.getLeft().get(mapa).get(i) ==0)&&(Constantes.getOuterLeftRight().get(mapa).get(i)==0)?(int) getResources().getDimension(R.dimen.strokeWidth):(int) getResources().getDimension(R.dimen.strokeWidth)/2;
            int cTop =  (Constantes.getTop().get(mapa).get(i )==0)&&(Constantes.getOuterTopBottom().get(mapa).get(i)==0)?(int) getResources().getDimension(R.dimen.strokeWidth):(int) getResources().getDimension(R.dimen.strokeWidth)/2;
            // Right and bottom count as outer edges only when they reach the last index, columns-1
            // or rows-1.
            int cRight = (Constantes.getRight().get(mapa).get(i)==(Constantes.getColumns()-1))&&(Constantes.getOuterLeftRight().get(mapa).get(i)==0)?(int) getResources().getDimension(R.dimen.strokeWidth):(int) getResources().getDimension(R.dimen.strokeWidth)/2;
            int cBottom = (Constantes.getBottom().get(mapa).get(i)==(Constantes.getRows()-1))&&(Constantes.getOuterTopBottom().get(mapa).get(i)==0)?(int) getResources().getDimension(R.dimen.strokeWidth):(int) getResources().getDimension(R.dimen.strokeWidth)/2;
            // With both flags 0 the group is one rectangle, outlined from its left to right column
            // and top to bottom row.
            if(Constantes.getOuterLeftRight().get(mapa).get(i)==0&&Constantes.getOuterTopBottom().get(mapa).get(i)==0){
                canvas.drawRoundRect(new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getLeft().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2, getResources().getDimension(R.dimen.size_mapK)*Constantes.getTop().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getRight().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getBottom().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2), getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
            } else if (Constantes.getOuterLeftRight().get(mapa).get(i)==0&&Constantes.getOuterTopBottom().get(mapa).get(i)==1) {
                // Top/bottom flag set: the group is drawn in two pieces over its columns. This
                // first piece covers row top, with its upper edge pulled up one extra cell so that
                // edge and its rounded corners extend past the row.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getLeft().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2, getResources().getDimension(R.dimen.size_mapK)*Constantes.getTop().get(mapa).get(i)+(cTop+getResources().getDimension(R.dimen.strokeGroups)/2- getResources().getDimension(R.dimen.size_mapK)), (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getRight().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getTop().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
                // Second piece: row bottom over the same columns, with its lower edge pushed one
                // cell further down.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getLeft().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2, getResources().getDimension(R.dimen.size_mapK)*Constantes.getBottom().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getRight().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getBottom().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2+ getResources().getDimension(R.dimen.size_mapK)),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
            } else if (Constantes.getOuterLeftRight().get(mapa).get(i)==1&&Constantes.getOuterTopBottom().get(mapa).get(i)==0) {
                // Left/right flag set: two pieces spanning rows top to bottom; this one covers
                // column left, with its left edge pulled one cell further left.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getLeft().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2-getResources().getDimension(R.dimen.size_mapK), getResources().getDimension(R.dimen.size_mapK)*Constantes.getTop().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getLeft().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getBottom().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
                // Second piece: column right, with its right edge pushed one cell further right.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getRight().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2, getResources().getDimension(R.dimen.size_mapK)*Constantes.getTop().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getRight().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2+getResources().getDimension(R.dimen.size_mapK), (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getBottom().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
            } else {
                // Both flags set: four one-cell pieces where the left and right columns meet the
                // top and bottom rows, each stretched one cell outward horizontally and
                // vertically; this one is at left column, top row.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getLeft().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2-getResources().getDimension(R.dimen.size_mapK), getResources().getDimension(R.dimen.size_mapK)*Constantes.getTop().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2-getResources().getDimension(R.dimen.size_mapK), (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getLeft().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getTop().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
                // Right column, top row.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getRight().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2, getResources().getDimension(R.dimen.size_mapK)*Constantes.getTop().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2-getResources().getDimension(R.dimen.size_mapK), (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getRight().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2+getResources().getDimension(R.dimen.size_mapK), (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getTop().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
                // Left column, bottom row.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getLeft().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2-getResources().getDimension(R.dimen.size_mapK), getResources().getDimension(R.dimen.size_mapK)*Constantes.getBottom().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getLeft().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getBottom().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2+getResources().getDimension(R.dimen.size_mapK)),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);
                // Right column, bottom row.
                canvas.drawRoundRect( new RectF(getResources().getDimension(R.dimen.size_mapK)*Constantes.getRight().get(mapa).get(i)+cLeft+getResources().getDimension(R.dimen.strokeGroups)/2, getResources().getDimension(R.dimen.size_mapK)*Constantes.getBottom().get(mapa).get(i)+cTop+getResources().getDimension(R.dimen.strokeGroups)/2, (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getRight().get(mapa).get(i)+1)-cRight-getResources().getDimension(R.dimen.strokeGroups)/2+getResources().getDimension(R.dimen.size_mapK), (int)getResources().getDimension(R.dimen.size_mapK)*(Constantes.getBottom().get(mapa).get(i)+1)-cBottom-getResources().getDimension(R.dimen.strokeGroups)/2+getResources().getDimension(R.dimen.size_mapK)),getResources().getDimension(R.dimen.round), getResources().getDimension(R.dimen.round), paint);

            }
        }
    }
}
