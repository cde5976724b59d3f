/*
 * Draws a truth table's grid as a View: an outer border, three equal columns and a horizontal line
 * at each row height, with the number of lines set by Constantes.getVariables().
 */
package com.DRATEBEX.karnaugh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class canvasTabla extends View{
    private Rect r;
    private Paint paint = new Paint();

    public canvasTabla(Context context) {
        super(context);
    }


    protected void onDraw(Canvas canvas) {

        r= new Rect();
        r.set((int) getResources().getDimension(R.dimen.strokeWidth)/2,(int) getResources().getDimension(R.dimen.strokeWidth)/2,getWidth()-(int) getResources().getDimension(R.dimen.strokeWidth)/2,getHeight()-(int) getResources().getDimension(R.dimen.strokeWidth)/2);
        paint.setColor(getResources().getColor(R.color.secondaryText));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((int) getResources().getDimension(R.dimen.strokeWidth));
        canvas.drawRect(r,paint);


        // getWidth()/3 is integer division, so a width of 301 puts lines at x=100 and 200.
        for (int i=1;i<3;i++){
            canvas.drawLine((getWidth()/3)*i,0,(getWidth()/3)*i,getHeight(),paint);
        }
        // Draws 2^variables lines, at 1 through 2^variables row heights; 3 variables give 8 lines.
        for (int i=1;i<Math.pow(2,Constantes.getVariables())+1;i++){
            canvas.drawLine(0,i*getResources().getDimension(R.dimen.sizeCellHighTruthTab),getWidth(),i*getResources().getDimension(R.dimen.sizeCellHighTruthTab),paint);
        }

    }
}
