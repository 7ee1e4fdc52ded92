/*
 * Barcode scan view built on NBZxingView. It fixes the cropped capture ratio at 16:9. Each decoded
 * result goes first to the base class and then to an optional ResultListener. The other overrides
 * keep the base behavior unchanged.
 */
package com.rd.tengfei.view.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.ailiwean.core.Result;
import com.ailiwean.core.view.style2.NBZxingView;
import com.ailiwean.core.zxing.ScanTypeConfig;
import com.rd.android.cameraview.AspectRatio;

public class CusScanView extends NBZxingView {

    /**
     * Holds a single optional callback. It is null until setListener is called, and each call
     * replaces it rather than adding another.
     */
    private ResultListener listener;

    public CusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //选择扫描类型
    @Override
    public ScanTypeConfig getScanType() {
        return super.getScanType();
    }

    //设置裁剪后拍照比例
    @Override
    protected AspectRatio provideAspectRatio() {
        // Fixed landscape 16:9 ratio, used whatever the screen shape.
        return AspectRatio.of(16, 9);
    }

    //匹配对应布局
    @Override
    public int provideFloorView() {
        return super.provideFloorView();
    }

    //解析结果的拦截，可以查看条码内容
    @Override
    public void resultBack(Result result) {
        super.resultBack(result);
        // The null check lets scanning run with no listener attached. The listener sees the result
        // only after the base class has handled it.
        if (null != listener)
            listener.onResult(result);
    }

    //解析图片，回调当前URL
    @Override
    protected void resultBackFile(String url) {
        super.resultBackFile(url);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
