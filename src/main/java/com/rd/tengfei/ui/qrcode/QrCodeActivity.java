/*
 * Lists the watch's QR-capable apps of one kind, picked by QR_TYPE_KEY. If the extra is missing,
 * the kind falls back to "0". Tapping an app stores its type in appType and opens QrScanDialog.
 * The dialog hands the code it read to onScanned. onScanned loads that app's stored entry for the
 * current kind, fills in the content and display name, saves it locally and then sends it to the
 * watch. onActivityResult is passed on to the dialog because its scan or picture pick returns
 * through the activity.
 */
package com.rd.tengfei.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rd.rdbluetooth.bean.QrCodeBean;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.RecyclerTitleBarBinding;
import com.rd.tengfei.adapter.QrAppListAdapter;
import com.rd.tengfei.dialog.avatar.QrScanDialog;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * 二维码: the watch's apps of one kind (QR_TYPE_KEY "0" general, "1" cards, "2" payment); the code
 * read for a tapped app, by the scanner or from a picture, is saved and sent to the watch.
 */
public class QrCodeActivity extends BaseActivity {

    private RecyclerTitleBarBinding binding;
    private QrScanDialog scanDialog;
    private String qrType;
    // The app whose code is being read.
    private String appType;

    private void onAppClick(String app, String type) {
        // Must be set before the dialog opens, because onScanned reads it to pick which stored
        // entry to fill and which name to use.
        appType = app;
        scanDialog.show();
    }

    private void onScanned(String content) {
        QrCodeBean qrCodeBean = getBleSpUtils().getQrCode(appType, qrType);
        qrCodeBean.setContent(content);
        // appType is parsed as a row index into the adapter's icon table, and column 0 of that row
        // holds the name's string resource; for example, app "2" takes the name from row 2.
        qrCodeBean.setName(getString(QrAppListAdapter.iconResources[NumberUtils.toInt(appType)][0]));
        // Saved first, so the code stays even when the watch cannot be reached.
        getBleSpUtils().saveQrCode(qrCodeBean);
        if (DeviceCommandDispatcher.sendQrCode(this, getApp().getChangesDeviceEvent(), qrCodeBean)) {
            ToastUtils.showSuccess(R.string.save_success);
        } else {
            ToastUtils.showSuccess(R.string.device_not_connected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrType = getIntent().getStringExtra("QR_TYPE_KEY");
        // A missing extra gives the general list, and the title checks below keep the default scan
        // title for it.
        if (qrType == null) {
            qrType = "0";
        }
        binding = RecyclerTitleBarBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        int title = R.string.scan_qr_code;
        if (qrType.equals("1")) {
            title = R.string.qr_card_title;
        } else if (qrType.equals("2")) {
            title = R.string.qr_pay_title;
        }
        binding.titleBar.initWithActivity(this, title, true);
        scanDialog = new QrScanDialog(this, this::onScanned);
        QrAppListAdapter adapter = new QrAppListAdapter(qrType, getBleSpUtils().getQrCodeAppList());
        adapter.setOnAppClickListener(this::onAppClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog's scanner or image picker returns its result here, so it must be passed on or
        // onScanned never runs.
        scanDialog.onActivityResult(requestCode, resultCode, data);
    }
}
