/*
 * Downloads the firmware file for a platform-3 watch after showing the watch's current version and
 * the server's version. The button starts an ApiClient download into the firmware folder.
 * ApiClient reports back to this activity, which is its ResultListener. startDownload disables the
 * button and resets the bar before the request. onFailure turns the button back on so the user can
 * retry, and onSuccess for the DownZip path fills the bar. Between onCreate and onDestroy the
 * activity is on the event bus, so a ChangesDeviceEvent saying the watch is no longer
 * authenticated closes the screen.
 */
package com.rd.tengfei.ui.firmware;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.firmware.FirmwareInfo;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ProgressCardBinding2;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 固件升级 of platform-3 watches: shows the watch's version (OLD_FIRMWARE_VER_KEY) and the
 * server's (NEW_FIRMWARE_VER_KEY) and downloads the server's file (FM_DOWNLOAD_PATH) into the
 * firmware folder. Handing the file to the watch is the watch vendor's update library's job,
 * which this build does not hold.
 */
public class RuFirmwareUpdateActivity extends BaseActivity implements ApiClient.ResultListener {

    private ProgressCardBinding2 binding;
    private String downloadPath;
    /**
     * Set on each download start to the target file, named after the last segment of downloadPath;
     * for example, a path ending in "/abc/fw_1.bin" gives fw_1.bin inside the firmware folder.
     */
    private File firmwareFile;

    private void startDownload(View view) {
        // Disabled so a second tap cannot start another download into the same file while one
        // runs; only onFailure turns it back on.
        binding.actionButton.setEnabled(false);
        binding.progress.setProgress(0);
        firmwareFile = new File(FileUtils.getFirmwareDir(this), Uri.parse(downloadPath).getLastPathSegment());
        new ApiClient(this, this).downloadFile(downloadPath, firmwareFile.getPath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressCardBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.firmwareUpgrade, true);
        FirmwareInfo current = (FirmwareInfo) getIntent().getSerializableExtra("OLD_FIRMWARE_VER_KEY");
        FirmwareInfo server = (FirmwareInfo) getIntent().getSerializableExtra("NEW_FIRMWARE_VER_KEY");
        // Read once here; startDownload takes both the request URL and the local file name from
        // this one value.
        downloadPath = getIntent().getStringExtra("FM_DOWNLOAD_PATH");
        if (current != null) {
            binding.subtitleText.setText(current.getVerNameAndDate());
        }
        if (server != null) {
            binding.titleText.setText(server.getVerNameAndDate());
        }
        binding.actionButton.setOnClickListener(this::startDownload);
        // Pairs with the unregister in onDestroy; without this registration onEvent is never
        // called.
        EventUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    public void onSuccess(SuccessBean successBean) {
        // Results for any other path reaching this listener are ignored.
        if (successBean.getPathsEnum() == ApiUrl.DownZip) {
            binding.progress.setProgress(100);
            binding.valueText.setText("100%");
        }
    }

    @Override
    public void onFailure(FailBean failBean) {
        ToastUtils.showError(R.string.download_failed);
        // Turned back on only after a failure, so the user can start the download again.
        binding.actionButton.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangesDeviceEvent event) {
        // The update needs the watch; losing it ends the screen.
        if (!event.getBleStatus().isAuthenticated()) {
            ToastUtils.showWarning(R.string.device_not_connected);
            finish();
        }
    }
}
