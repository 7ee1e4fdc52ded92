/*
 * A bottom sheet that obtains QR code text in one of two ways. The camera button launches
 * ScanActivity with request code 2 and reads its "scanTextKey" extra. The album button opens an
 * image picker with request code 1 and decodes the chosen image with QRCodeImageHelper. In both
 * cases, non-blank text goes to the QrResultListener and anything else shows a failure toast. The
 * host activity must forward onActivityResult here for either path to finish.
 */
package com.rd.tengfei.dialog.avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ailiwean.core.helper.QRCodeImageHelper;
import com.ailiwean.core.zxing.core.Result;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.binding.LayoutGroupBinding;
import com.rd.tengfei.dialog.base.BaseBottomDialog;
import com.rd.tengfei.ui.setting.ScanActivity;

import org.litepal.R;

public class QrScanDialog extends BaseBottomDialog implements View.OnClickListener {

    private LayoutGroupBinding binding;
    private Activity activity;
    private QrResultListener listener;

    public QrScanDialog(Activity ctx, QrResultListener resultListener) {
        super(ctx);
        this.activity = ctx;
        this.listener = resultListener;
        setCanceledOnTouchOutside(true);
    }

    private void bindClickListeners() {
        findViewById(R.id.cameraButton).setOnClickListener(this);
        findViewById(R.id.albumButton).setOnClickListener(this);
        findViewById(R.id.sheetCancelButton).setOnClickListener(this);
    }

    private void pickFromGallery() {
        // Asks for any openable image. From KitKat on, EXTRA_MIME_TYPES narrows the choice to JPEG
        // and PNG.
        Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        }
        String title = activity.getResources().getString(R.string.app_name);
        Intent chooser = Intent.createChooser(intent, title);
        // Request code 1 is the value onActivityResult treats as a gallery pick.
        activity.startActivityForResult(chooser, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or missing data is ignored silently, with no failure toast.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                Uri selectedUri = data.getData();
                // A null result means no QR code could be decoded from the image.
                Result parsed = QRCodeImageHelper.parseQrCodeByUri(activity, selectedUri);
                if (parsed != null) {
                    String qrText = parsed.getText();
                    // Text that NumberUtils.isBlank rejects is treated the same as a failed
                    // decode.
                    if (!NumberUtils.isBlank(qrText)) {
                        if (listener != null) {
                            listener.onScanned(qrText);
                        }
                    } else {
                        ToastUtils.showNormal(R.string.qr_scan_failed);
                    }
                } else {
                    ToastUtils.showNormal(R.string.qr_scan_failed);
                }
            } else if (requestCode == 2) {
                // The extra key must match the one ScanActivity puts in its result.
                String qrText = data.getStringExtra("scanTextKey");
                if (!NumberUtils.isBlank(qrText)) {
                    if (listener != null) {
                        listener.onScanned(qrText);
                    }
                } else {
                    ToastUtils.showNormal(R.string.qr_scan_failed);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cameraButton:
                Intent intent = new Intent(activity, ScanActivity.class);
                // Request code 2 routes the result to the scanner branch of onActivityResult.
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.albumButton:
                pickFromGallery();
                break;
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutGroupBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        bindClickListeners();
    }

    public interface QrResultListener {
        void onScanned(String content);
    }
}
