/*
 * Checks that a FontTextView built inside a set-up Robolectric activity, with an attribute set
 * that names no font, still gets a typeface that is not Typeface.DEFAULT.
 */
package com.rd.rdutils.view;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontTextViewTest {

    @Test
    public void textWithoutFontAttributeUsesTheBundledFont() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An empty attribute set stands for a layout tag that sets no font attribute.
        FontTextView text = new FontTextView(activity, Robolectric.buildAttributeSet().build());

        assertNotNull(text.getTypeface());
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
    }
}
