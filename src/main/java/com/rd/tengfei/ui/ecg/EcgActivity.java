/*
 * Runs a live ECG measurement. Opening the screen switches the device's ECG feature on, and
 * EcgEvent messages delivered on the main thread then move the page through its states. State 0
 * stores speed, gain, rate and dimension. State 1 empties the buffers and shows the chart. State 3
 * appends heart rates and samples to both the buffers and the chart. State 2 saves the buffers as
 * one record and reveals the result area, keeping the record's time so the report button can open
 * EcgReportActivity for it. Leaving the screen, or losing device authentication, switches the
 * feature off again.
 */
package com.rd.tengfei.ui.ecg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EcgEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.EcgPageBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：实时心电
 */
public class EcgActivity extends BaseActivity implements View.OnClickListener {

    private EcgPageBinding binding;
    /**
     * Holds one heart rate per state 3 event and is saved together with ecgData as one record;
     * both lists are emptied only by a state 1 event, never by startMeasure.
     */
    private ArrayList<Integer> heartRates = new ArrayList<>();
    private ArrayList<Integer> ecgData = new ArrayList<>();
    /**
     * Time of the last saved record, later passed as text to the report screen; it stays 0 until
     * the first state 2 event, which keeps the report button inactive until then.
     */
    private long recordTime = 0L;
    //ecg参数
    private int ecgSpeed = 0;
    private int ecgGain = 0;
    private int ecgRate = 0;
    private int ecgDimension = 0;

    /**
     * Shared by onCreate and the restart button: the chart is cleared and hidden behind the
     * measuring indicator until the device sends state 1, and its vertical range is fixed at -400
     * to 600, the same range the report rows use.
     */
    private void startMeasure() {
        //开启心电测试
        DeviceCommandDispatcher.setFeatureSwitch(this, getApp().getChangesDeviceEvent(), true);
        binding.textView.setText(R.string.ecg_state_measuring);
        binding.imageView.setVisibility(View.VISIBLE);
        binding.ecgView.setVisibility(View.GONE);
        binding.linearLayout.setVisibility(View.GONE);
        binding.ecgView.setMax(600);
        binding.ecgView.setMin(-400);
        binding.ecgView.clearData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EcgPageBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册事件
        EventUtils.register(this);
        //标题
        initTitleBar();
        startMeasure();
    }

    private void initTitleBar() {
        binding.titleBar.initWithActivity(this, R.string.ecg_measure, true);
        binding.titleBar.setRightImage(R.mipmap.main_icon_history);
        binding.titleBar.setOnImageView1ClickListener(this::openHistory);
    }

    private void openHistory(View v) {
        openActivity(EcgHistoryActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the chart and switches the ECG feature off on every exit, including the finish()
        // that follows a lost connection.
        binding.ecgView.stopDrawing();
        //关闭心电测试
        DeviceCommandDispatcher.setFeatureSwitch(this, getApp().getChangesDeviceEvent(), false);
        EventUtils.unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 恢复测试
     */
    private void resetMeasure() {
        heartRates.clear();
        ecgData.clear();
        binding.ecgView.clearData();
        binding.textView.setText(R.string.ecg_state_ready);
        binding.imageView.setVisibility(View.GONE);
        binding.ecgView.setVisibility(View.VISIBLE);
        binding.linearLayout.setVisibility(View.GONE);
    }

    /**
     * 测量完成
     */
    private void finishMeasure() {
        // This one value is both the stored record's time and the key that onClick later passes to
        // the report screen.
        recordTime = DateUtils.getCurrentSecondMillis();
        //保存数据
        WatchOtherDB.saveEcgData(getBleSpUtils().getCacheDeviceMac(), heartRates, ecgData, recordTime, ecgSpeed, ecgGain, ecgRate, ecgDimension);
        binding.ecgView.stopDrawing();
        binding.textView.setText(R.string.ecg_state_completed);
        binding.imageView.setVisibility(View.GONE);
        binding.ecgView.setVisibility(View.VISIBLE);
        binding.linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 添加数据
     */
    private void appendData(EcgEvent event) {
        heartRates.add(event.getEcgHeartRate());
        // Samples go into the buffer for saving, and the same event list goes to the chart for
        // drawing.
        ecgData.addAll(event.getEcgList());
        ArrayList<Integer> ecgList = event.getEcgList();
        binding.ecgView.addData(ecgList);
    }

    /**
     * 更新当前的参数值
     *
     * @param event
     */
    private void updateParams(EcgEvent event) {
        ecgSpeed = event.getEcgSpeed();
        ecgGain = event.getEcgGain();
        ecgRate = event.getEcgRate();
        ecgDimension = event.getEcgDimension();
        // The chart speed is ecgSpeed divided by 100, so a device value of 2500 gives 25.0.
        binding.ecgView.setHeartSpeed(ecgSpeed / 100f);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.text_view_2) {//开始测量
            startMeasure();
        } else if (id == R.id.text_view_1) {//查看报告
            // Prevents opening a report before any measurement has been saved in this screen.
            if (recordTime <= 0)
                return;
            startActivityWithExtra("KEY_DATA", String.valueOf(recordTime), EcgReportActivity.class);
        }
    }

    /**
     * 心电
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EcgEvent event) {
        // Case order has no effect; any state other than 0 to 3 is ignored.
        switch (event.getState()) {
            case 0://参数（速度，增益...）
                updateParams(event);
                break;
            case 1://准备测量（重置相关数据）
                resetMeasure();
                break;
            case 3://获取心电数据
                appendData(event);
                break;
            case 2://测量完成
                finishMeasure();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangesDeviceEvent event) {
        if (event == null)
            return;
        // When authentication is lost the screen closes, and onDestroy then switches the feature
        // off.
        if (!event.getBleStatus().isAuthenticated()) {
            ToastUtils.showWarning(R.string.connect_unbind);
            finish();
        }
    }

}
