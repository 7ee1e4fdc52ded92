/*
 * Checks the window style of MessageDialog and the link colour of PrivacyPolicyDialog. The window
 * must float, dim what lies behind it, have a fully transparent decor background and match the
 * parent's width. The underlined link must be drawn opaque and in a colour other than the
 * surrounding text.
 */
package com.rd.tengfei.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Resources the dialogs read by number. (The string MessageDialog shows by number is checked
 * where the app shows it: FindPhoneAlertTest's reconnect prompt.)
 */
@RunWith(RobolectricTestRunner.class)
public class DialogResourcesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void styleNumberGivesAFloatingDimmedFramelessDialogWindow() {
        MessageDialog dialog = new MessageDialog(activity, false);

        Window window = dialog.getWindow();
        assertTrue(window.isFloating());
        // FLAG_DIM_BEHIND is one bit of the flags word, so a nonzero mask means dimming is on.
        assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The cast assumes the decor background is a ColorDrawable; alpha 0 means the frame behind
        // the dialog content draws nothing visible.
        assertEquals(0, ((ColorDrawable) window.getDecorView().getBackground()).getAlpha());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.getAttributes().width);
    }

    @Test
    public void colourNumberDrawsThePolicyLinkOpaqueAndApartFromTheText() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, null);
        dialog.show();

        TextView content = dialog.findViewById(R.id.contentText);
        Spanned text = (Spanned) content.getText();
        // link[0] below assumes at least one UnderlineSpan; an empty array would throw there.
        UnderlineSpan[] link = text.getSpans(0, text.length(), UnderlineSpan.class);
        TextPaint paint = new TextPaint();
        // The paint starts in the text colour, so a different colour after updateDrawState shows
        // the span sets its own colour.
        paint.setColor(content.getCurrentTextColor());
        link[0].updateDrawState(paint);

        assertEquals(0xFF, Color.alpha(paint.getColor()));
        assertNotEquals(content.getCurrentTextColor(), paint.getColor());
    }
}
