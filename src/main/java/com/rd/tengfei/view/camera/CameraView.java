/*
 * A subclass of BaseCameraView that only passes its three-argument constructor through and adds no
 * behavior of its own.
 */
package com.rd.tengfei.view.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.rd.android.cameraview.BaseCameraView;

public class CameraView extends BaseCameraView {

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
