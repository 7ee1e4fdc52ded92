package com.rd.tengfei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch drawn as a rounded track with a round thumb: right on a track in the theme's
 * accent colour when checked, left on a grey track when not. A tap flips it before the click
 * listener runs, so the listener reads the new state with isChecked.
 */
public class MenuSwitch extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int checkedColor;
    private boolean checked;

    public MenuSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TypedValue value = new TypedValue();
        // The accent colour is read once, here, so a later theme change does not recolour the
        // switch; a theme without colorAccent gets green.
        checkedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) ? value.data : Color.GREEN;
    }

    @Override
    public boolean performClick() {
        // Must come before super.performClick, which calls the click listener; swapping the two
        // lines would hand the listener the old state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws only on a real change, so setting the same state again costs no frame.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * 44 by 24 dp unless the layout sets a size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height is both the track's corner radius and the thumb centre's distance from
        // either end. At 44 by 24 dp this gives radius 12, the thumb centred at 12 or 32 dp with
        // radius 9.6.
        float radius = getHeight() / 2f;
        paint.setColor(checked ? checkedColor : 0xFFCCCCCC);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The thumb leaves a tenth of the height free around it.
        paint.setColor(Color.WHITE);
        float centerX = checked ? getWidth() - radius : radius;
        // The thumb's vertical centre is also the radius, the middle of the view.
        canvas.drawCircle(centerX, radius, radius * 0.8f, paint);
    }
}
