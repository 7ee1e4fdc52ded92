/*
 * Opens a QR code scanner and, once a code is decoded, hands its text back to the calling activity
 * as RESULT_OK and closes.
 */
package com.rd.tengfei.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ailiwean.core.Result;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ScanBinding;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * ================================================
 * 扫一扫
 */
public class ScanActivity extends BaseActivity {

    private ScanBinding binding;

    /**
     * The decoded text goes under "scanTextKey", which callers must read back with the same key.
     * setResult comes before onBackPressed because the result is delivered when the activity
     * finishes.
     */
    private void onScanResult(Result result) {
        //成功回调
        Intent intent = new Intent();

        intent.putExtra("scanTextKey", result.getText());
        setResult(Activity.RESULT_OK, intent);

        onBackPressed();
    }

    private void init() {
        // Dark title bar: black background with a white arrow and white title text, applied after
        // initTitleBar.
        binding.titleBar.initTitleBar(this, R.string.scan_qr_code, true, false, R.color.black);
        binding.titleBar.setLeftImage(R.mipmap.left_arrow_white);
        binding.titleBar.setTitleNameTextColor(R.color.white);

        binding.scanView.setListener(this::onScanResult);

        // Started only after the listener is attached, so decoded results have a handler from the
        // start.
        binding.scanView.synchLifeStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScanBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRootView());
        init();
    }
}
