/*
 * Provides a frame that gets its missing side from the ratio of provideAspectRatio (4:3 unless a
 * subclass overrides it), placing the long side vertically. When both sides, or neither, are
 * exact, the measure specs pass through unchanged.
 */
package com.rd.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame for a camera preview. When only its width (or only its height) is fixed by the layout,
 * the other side follows the ratio from provideAspectRatio, long side vertical, so the frame has
 * the preview's shape.
 */
public class BaseCameraView extends FrameLayout {

    public BaseCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected AspectRatio provideAspectRatio() {
        return AspectRatio.of(4, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        AspectRatio ratio = provideAspectRatio();
        int longSide = Math.max(ratio.x, ratio.y);
        int shortSide = Math.min(ratio.x, ratio.y);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // The width is fixed: with 4:3 and a width of 300, the height is 300*4/3 = 400,
            // limited by an AT_MOST height; integer division truncates.
            int height = MeasureSpec.getSize(widthMeasureSpec) * longSide / shortSide;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            // The height is fixed: with 4:3 and a height of 400, the width is 400*3/4 = 300,
            // limited by an AT_MOST width.
            int width = MeasureSpec.getSize(heightMeasureSpec) * shortSide / longSide;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
