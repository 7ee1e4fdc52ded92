/*
 * Follows the chain of activities the app starts on its own. Each intent is resolved to its class,
 * run through the full Robolectric lifecycle and drawn to a PNG, and then the next intent that
 * activity started is taken. When a screen starts nothing but a dialog is showing, the dialog is
 * drawn too, and clicking its agree button, when it has one, may give the next intent. The walk
 * ends when no intent is left.
 */
package com.rd.tengfei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way a launcher does, on Robolectric (no device here): the manifest's
 * launcher activity under the manifest's Application, then every screen the app opens on its
 * own, agreeing to the privacy dialog when it shows. Each screen and dialog shown is saved as
 * target/screens/&lt;Activity&gt;[-&lt;Dialog&gt;].png. Not part of the test run (surefire picks
 * *Test classes only); README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppLauncher {

    /**
     * A relative path, so it resolves against the working directory of the run.
     */
    private final File out = new File("target/screens");

    @Test
    public void start() throws IOException {
        out.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        while (intent != null) {
            Activity activity = open(intent);
            intent = shadowOf(activity).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only when the screen started nothing else is a showing dialog saved, under the
            // screen's and the dialog's class names joined by a dash.
            if (intent == null && dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-" + dialog.getClass().getSimpleName());
                View agree = dialog.findViewById(R.id.agreeButton);
                if (agree != null) {
                    agree.performClick();
                    // The click may post its work, so idling the main looper first lets the screen
                    // start its next activity before that activity is read.
                    ShadowLooper.idleMainLooper();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
    }

    private Activity open(Intent intent) throws IOException {
        Class<? extends Activity> cls;
        try {
            // Loads the target class by name; if the classpath lacks it, the walk stops with an
            // IllegalStateException.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Runs tasks posted during setup, so the screenshot shows what they changed.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("Screen: " + cls.getName());
        save(activity.getWindow().getDecorView(), cls.getSimpleName());
        return activity;
    }

    private void save(View view, String name) throws IOException {
        // A view that is not laid out has zero size, so it is drawn onto a 1080 by 1920 bitmap
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
