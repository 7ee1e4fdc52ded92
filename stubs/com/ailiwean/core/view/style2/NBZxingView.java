/*
 * Stand-in for com.ailiwean.core.view.style2.NBZxingView of the ailiwean NBZxing scanner library,
 * which is not served here. The camera is a device, so this is a plain camera frame: no preview
 * runs and no code is read, so resultBack and resultBackFile are never reached from here.
 */
package com.ailiwean.core.view.style2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.Result;
import com.ailiwean.core.zxing.ScanTypeConfig;
import com.rd.android.cameraview.BaseCameraView;

/**
 * Subclasses choose the kinds of code (getScanType), an overlay layout drawn over the preview
 * (provideFloorView, 0 for none) and receive what was read (resultBack).
 */
public class NBZxingView extends BaseCameraView {

    public NBZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int floorView = provideFloorView();
        if (floorView != 0) {
            LayoutInflater.from(context).inflate(floorView, this, true);
        }
    }

    public ScanTypeConfig getScanType() {
        return ScanTypeConfig.QR_CODE;
    }

    public int provideFloorView() {
        return 0;
    }

    /**
     * Receives each code read from the preview.
     */
    public void resultBack(Result result) {
    }

    /**
     * Receives the path of a captured picture.
     */
    protected void resultBackFile(String url) {
    }

    /**
     * Ties the camera to the owner's lifecycle; there is no camera to open or close here.
     */
    public void synchLifeStart(LifecycleOwner owner) {
    }
}
