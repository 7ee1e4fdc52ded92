/*
 * Text view that switches to a font loaded from the app's assets when its rdfont XML attribute is
 * 0 or absent; any other value keeps the default typeface.
 */
package com.rd.rdutils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.rd.rdutils.R;

public class FontTextView extends AppCompatTextView {


    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressLint({"Recycle", "CustomViewStyleable"})
    private void init(Context context, @Nullable AttributeSet attrs) {

        // With no attribute set, as when the view is built from code, there is nothing to read, so
        // the default typeface stays.
        if (attrs == null)
            return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RDFontText);

        int font_type = 0;
        // A missing attribute yields the default 0, which selects the asset font.
        font_type = typedArray.getInteger(R.styleable.RDFontText_rdfont, 0);

        if (font_type == 0) {
            Typeface watchtypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bebas Neue W01 Regular.woff.ttf");
            this.setTypeface(watchtypeface);
        }

    }

}
