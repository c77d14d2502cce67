/*
 * Draws three evenly spaced grey dots with one enlarged by half. While the view is visible, each
 * draw moves the enlarged dot one place to the right, wrapping to the first, and schedules the
 * next draw 300 ms later. Once the view is hidden no redraw is scheduled, so the animation stops
 * until something invalidates it again.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots, one of them larger, the larger one moving along while the view is shown: the
 * partner-is-typing sign.
 */
public class HorizontalDottedProgress extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int active;

    public HorizontalDottedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS;
        // A quarter of the smaller of slot width and height. For example, a 90x20 px view gives 30
        // px slots and a radius of 5, with 7.5 for the active dot.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, i == active ? radius * 1.5f : radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            active = (active + 1) % DOTS;
            postInvalidateDelayed(300);
        }
    }
}
