/*
 * Stand-in for com.google.android.cameraview.CameraView (Google's CameraView sample library),
 * which is not served here. The camera is a device: this is a plain view that takes no picture
 * and always faces back.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always the back camera (0).
     */
    public int getFacing() {
        return 0;
    }

    /**
     * No camera, so no picture is taken.
     */
    public void takePicture() {
    }
}
