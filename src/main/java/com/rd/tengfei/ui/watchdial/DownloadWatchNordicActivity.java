/*
 * Pushes one dial to a Nordic watch through the shared RuWatchPushUtils instance, which reports
 * back to this activity as its ProgressListener. A missing dial file is downloaded first, and the
 * ApiClient success callback re-enters transferOrDownload, which loads the file and starts the
 * push. Custom dials also send a clock position and a local image. Progress is capped at 99% until
 * onComplete shows 100%. onFinish, a download failure and a device event without authentication
 * each close the page with a toast.
 */
package com.rd.tengfei.ui.watchdial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.utils.DialFileUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdnordic.listener.ProgressListener;
import com.rd.rdnordic.ruwatchdial.RuWatchPushUtils;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ProgressCardBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadWatchNordicActivity extends BaseActivity
        implements ProgressListener, ApiClient.ResultListener {

    private ProgressCardBinding binding;
    private DialData dialData;
    private RuWatchPushUtils ruWatchPushUtils;
    private ApiClient downloader;
    /**
     * Read from the intent; only custom dials pass the time position and local image to the push.
     */
    private boolean isCustom = false;

    private void initData() {
        downloader = new ApiClient(this, this);
        Intent intent = getIntent();
        dialData = (DialData) intent.getSerializableExtra("EXTRA_DATA");
        isCustom = intent.getBooleanExtra("IS_CUSTOM", false);
        if (dialData == null) {
            dialData = new DialData();
        }
    }

    private void initTitleBar() {
        binding.titleBar.initWithActivity(this, R.string.dial_push_title, true);
    }

    private void finishWithToast() {
        ToastUtils.showError(R.string.dial_push_failed);
        finish();
    }

    private void transferOrDownload() {
        if (FileUtils.getFirmwareFile(this, dialData.getDialId()).isFile()) {
            RuWatchEntryBean ruWatchEntryBean = DialFileUtils.loadNordicDial(this, dialData);
            if (isCustom) {
                // Stored positions start at 1 and the push takes 0..3, so 1 maps to 0 and 4 maps
                // to 3. A position of 0 or less clamps to 0, and 6 clamps to 3.
                int timePosition = dialData.getTimePosition() - 1;
                if (timePosition < 0) timePosition = 0;
                if (timePosition > 3) timePosition = 3;
                ruWatchPushUtils.startPushWithDial(ruWatchEntryBean, dialData.getImageLocal(), timePosition);
            } else {
                ruWatchPushUtils.startPush(ruWatchEntryBean);
            }
        } else {
            downloader.downloadFile(dialData.getFilePath(), FileUtils.getFirmwareFile(this, dialData.getDialId()).getAbsolutePath());
        }
    }

    @Override
    public void onSuccess(SuccessBean successBean) {
        if (successBean.getPathsEnum() == ApiUrl.DownZip) {
            transferOrDownload();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgress(int max, int progress) {
        // Computed in float to avoid integer division: 37 of 50 gives 74%. A max of 0 gives
        // infinity or NaN, which the cast and the cap turn into 99 or 0.
        int percent = (int) ((1.0f * progress / max) * 100);
        // Holds the bar below 100 so that only onComplete shows a full bar.
        if (percent >= 99) percent = 99;
        binding.progressBar.setProgress(percent);
        binding.label.setText(percent + "%");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onComplete() {
        binding.progressBar.setProgress(100);
        binding.label.setText("100%");
        ToastUtils.showSuccess(R.string.dial_push_success);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the running push when the user leaves with back.
        ruWatchPushUtils.stopPush();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(false);
        binding = ProgressCardBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        (ruWatchPushUtils = RuWatchPushUtils.getInstance()).bind(this, this);
        EventUtils.register(this);
        initTitleBar();
        initData();
        WatchDialActivity.adjustDialLayout(this, binding.container, binding.icon, dialData.getScreenType().equals("1"));
        WatchDialActivity.loadDialImage(this, dialData, binding.icon);
        transferOrDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    // ==================== EventBus ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) {
            return;
        }
        if (event instanceof ChangesDeviceEvent) {
            // Any device event without an authenticated link ends the page with a warning.
            if (!((ChangesDeviceEvent) event).getBleStatus().isAuthenticated()) {
                ToastUtils.showWarning(R.string.dial_push_disconnected);
                finish();
            }
        }
    }

    @Override
    public void onFailure(FailBean failBean) {
        ToastUtils.showError(R.string.download_failed);
        finish();
    }

    @Override
    public void onFinish() {
        // The push listener's onFinish is handled as a failure; success is reported only through
        // onComplete.
        finishWithToast();
    }
}
