/*
 * Draws its own progress bar. The constructor fixes a 1dp stroke and the accent colour, with black
 * if the theme has none. onDraw strokes the border and then fills the inside according to the
 * current progress.
 */
package com.rd.tengfei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar drawn as a rounded border filled from the left by the progress out of
 * the max, both in the theme's accent colour.
 */
public class BorderProgressView extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;

    public BorderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedValue value = new TypedValue();
        paint.setColor(context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) ? value.data : Color.BLACK);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so pulling the rectangle in by half a stroke keeps the
        // whole border inside the view.
        float half = strokeWidth / 2;
        float radius = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // A max of zero counts as empty instead of being divided by.
        float level = getMax() > 0 ? (float) getProgress() / getMax() : 0;
        if (level > 0) {
            paint.setStyle(Paint.Style.FILL);
            float inset = strokeWidth * 2;
            // The fill sits two strokes in from each edge: at 200 px wide with a 1 px stroke and a
            // progress of 50 of 100, it runs from 2 to 2 + 196 × 0.5 = 100.
            rect.set(inset, inset, inset + (getWidth() - inset * 2) * level, getHeight() - inset);
            float innerRadius = rect.height() / 2;
            canvas.drawRoundRect(rect, innerRadius, innerRadius, paint);
        }
    }
}
