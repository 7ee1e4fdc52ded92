/*
 * Callback that receives each decoded result from CusScanView.
 */
package com.rd.tengfei.view.camera;

import com.ailiwean.core.Result;

public interface ResultListener {
    public void onResult(Result result);
}
