/*
 * Pushes one dial to an MTK watch through event bus messages. The dial comes in the intent, and
 * its file is downloaded to the firmware location if absent. Once the file is present, the dial is
 * posted as JSON in an event of state 99001. Replies arrive in onEvent: state 99003 moves the
 * progress bar, 99004 ends with a success toast, and 99000 or a download failure ends with an
 * error toast. Leaving the page posts state 99002 before unregistering.
 */
package com.rd.tengfei.ui.watchdial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.binding.TitleBarProgressBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import com.google.gson.Gson;
import com.rd.runlucky.bdnotification.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// ============================================================
// DownloadWatchMtkActivity
// MTK表盘下载/推送页面
// 工作流程: 打开页面 -> 下载表盘文件 -> 推送 -> 完成/错误
// ============================================================

public class DownloadWatchMtkActivity extends BaseActivity implements ApiClient.ResultListener {

    private TitleBarProgressBinding binding;
    private DialData dialData;
    private ApiClient downloader;
    private Gson jsonUtils = new Gson();

    /** 从Intent中读取表盘数据和参数 */
    private void initData() {
        Intent intent = getIntent();
        // Falls back to an empty DialData so later getters have an object to call, with default
        // field values.
        dialData = (DialData) intent.getSerializableExtra("EXTRA_DATA");
        intent.getBooleanExtra("IS_CUSTOM", false);
        if (dialData == null) {
            dialData = new DialData();
        }
        downloader = new ApiClient(this, this);
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        binding.titleBar.initWithActivity(this, R.string.dial_push_title, true);
    }

    /** 显示错误并退出 */
    private void showErrorAndExit() {
        ToastUtils.showError(R.string.dial_push_failed);
        onBackPressed();
    }

    /** 下载或推送表盘文件 */
    public void downloadOrOpen() {
        // Runs twice in the usual path. From onCreate the file is usually missing, so a download
        // to this same path starts. From onSuccess the downloaded file exists, so the dial event
        // is posted.
        if (FileUtils.getFirmwareFile(this, dialData.getDialId()).isFile()) {
            OtherEvent otherEvent = new OtherEvent(99001);
            otherEvent.setJson(jsonUtils.toJson(dialData));
            EventUtils.post(otherEvent);
        } else {
            downloader.downloadFile(dialData.getFilePath(), FileUtils.getFirmwareFile(this, dialData.getDialId()).getAbsolutePath());
        }
    }

    /** 发布取消事件 */
    public void postCancelEvent() {
        EventUtils.post(new OtherEvent(99002));
    }

    @Override
    public void onSuccess(SuccessBean successBean) {
        switch (successBean.getPathsEnum()) {
            case DownZip:
                downloadOrOpen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TitleBarProgressBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Registered before downloadOrOpen posts anything, so replies to that event reach onEvent.
        EventUtils.register(this);
        initTitleBar();
        initData();
        // A screen type of "1" selects the round background and the 180 dp base width in
        // adjustDialLayout. equals is called on the value, so it must not be null here.
        WatchDialActivity.adjustDialLayout(this, binding.menuContent, binding.ivImg, dialData.getScreenType().equals("1"));
        WatchDialActivity.loadDialImage(this, dialData, binding.ivImg);
        downloadOrOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        postCancelEvent();
        EventUtils.unregister(this);
    }

    // ==================== EventBus ====================

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) {
            return;
        }
        if (event instanceof OtherEvent) {
            LogUtils.debug("bean=" + jsonUtils.toJson(event));
            OtherEvent otherEvent = (OtherEvent) event;
            switch (otherEvent.getState()) {
                case 99000:
                    showErrorAndExit();
                    break;
                case 99003: {
                    // The int cast drops the fraction, then values are clamped to 0..100: -3 shows
                    // 0% and 120 shows 100%.
                    int progress = (int) otherEvent.getProgress();
                    if (progress < 0) progress = 0;
                    if (progress >= 100) progress = 100;
                    binding.pb.setProgress(progress);
                    binding.tvItem.setText(progress + "%");
                    break;
                }
                case 99004: {
                    ToastUtils.showSuccess(getString(R.string.dial_push_success));
                    onBackPressed();
                    break;
                }
            }
        }
    }

    @Override
    public void onFailure(FailBean failBean) {
        showErrorAndExit();
    }
}
