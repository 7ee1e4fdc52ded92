package com.rd.tengfei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.rd.rdbluetooth.bean.event.BatteryEvent;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;

/**
 * Battery icon: an outlined body with a cap on its right end, filled from the left by the charge,
 * which is the progress out of the max (100 unless set). At 20% or less the fill turns red.
 */
public class BatteryView extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;

    public BatteryView(Context context, AttributeSet attrs) {
        // The horizontal style gives determinate progress, with a max of 100 unless set.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
    }

    /**
     * Shows the battery's percentage while a device is connected; with no device, a disconnected
     * one (state -2) or no reading, the icon is hidden and emptied.
     */
    public void updateBattery(BatteryEvent batteryEvent, ChangesDeviceEvent deviceEvent) {
        // State -2 alone counts as disconnected; a null device is treated the same.
        boolean connected = deviceEvent != null && deviceEvent.getBleStatus().getState() != -2;
        if (!connected || batteryEvent == null) {
            // Emptied so the icon does not show an old charge when it reappears.
            setProgress(0);
            setVisibility(INVISIBLE);
            return;
        }
        setProgress(batteryEvent.getBattery());
        setVisibility(VISIBLE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The cap is a tenth of the width and half the height.
        float capWidth = width / 10;
        // The body ends where the cap starts: a width of 100 gives a cap from 90 to 100.
        float bodyRight = width - capWidth;
        float half = strokeWidth / 2;
        float corner = height / 8;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.GRAY);
        // Inset by half the stroke so the whole outline stays inside the view.
        rect.set(half, half, bodyRight - half, height - half);
        canvas.drawRoundRect(rect, corner, corner, paint);

        paint.setStyle(Paint.Style.FILL);
        rect.set(bodyRight, height / 4, width, height * 3 / 4);
        canvas.drawRect(rect, paint);

        // A max of 0 would divide by zero, so it counts as empty.
        float level = getMax() > 0 ? (float) getProgress() / getMax() : 0;
        paint.setColor(level <= 0.2f ? Color.RED : 0xFF4CAF50);
        float inset = strokeWidth * 2;
        // The fill keeps twice the stroke clear on each side; at full charge it ends at bodyRight
        // minus the inset.
        float fillWidth = (bodyRight - inset * 2) * level;
        rect.set(inset, inset, inset + fillWidth, height - inset);
        canvas.drawRect(rect, paint);
    }
}
