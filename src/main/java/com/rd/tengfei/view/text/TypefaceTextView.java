package com.rd.tengfei.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the condensed sans-serif face, the app's default face for toasts, keeping the
 * style (bold, italic) set in the layout.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = getTypeface();
        // getTypeface can be null when no face is set; NORMAL is used then. Only the style is
        // kept; the family is always replaced.
        setTypeface(Typeface.create("sans-serif-condensed", typeface == null ? Typeface.NORMAL : typeface.getStyle()));
    }
}
