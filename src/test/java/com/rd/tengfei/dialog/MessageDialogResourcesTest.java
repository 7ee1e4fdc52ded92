package com.rd.tengfei.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogResourcesTest {

    @Test
    public void styleNumberGivesAFloatingDimmedFramelessDialogWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MessageDialog dialog = new MessageDialog(activity, false);

        Window window = dialog.getWindow();
        assertTrue(window.isFloating());
        assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        assertEquals(0, ((ColorDrawable) window.getDecorView().getBackground()).getAlpha());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.getAttributes().width);
    }
}
