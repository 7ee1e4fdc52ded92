package com.rd.tengfei.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * TextView whose text shrinks until it fits the view, down to 8sp; the size set in the layout is
 * the largest it uses. A layout size of 8sp or less is kept as it is.
 */
public class AutoFitTextView extends AppCompatTextView {

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize is in pixels, hence COMPLEX_UNIT_PX below; the fraction is dropped.
        int maxSize = (int) getTextSize();
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        // The autosize call throws when the maximum is not above the minimum, so autosizing stays
        // off then.
        if (maxSize > minSize) {
            // Sizes are tried in steps of one pixel.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
