/*
 * Draws a saved ECG record as a report. The record is found by the date string passed under
 * KEY_DATA, the user's height and weight are shown in the stored unit system, and the samples are
 * split into seven stacked wave rows. loadUserInfo must run before showReport, because the report
 * reads the user and unit system it stores. Each row is an EcgView built by createWaveView and
 * filled by addWaveView.
 */
package com.rd.tengfei.ui.ecg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.history.EcgDataBean;
import com.rd.rdbluetooth.bean.litepal.EcgBean;
import com.rd.rdbluetooth.msql.WatchOtherDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.rdutils.view.EcgView;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.HeaderPageBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;

public class EcgReportActivity extends BaseActivity {

    private HeaderPageBinding binding;
    private DistanceUnit unitSystem;
    private UserBean user;
    /**
     * Lookup key from the caller: the text form of a record's watch date, or of the save time in
     * the live screen.
     */
    private String watchDate;//数据日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HeaderPageBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        //获取时间的一天数数
        watchDate = getIntent().getStringExtra("KEY_DATA");
        if (watchDate == null) {
            finish();
        }
        binding.titleBar.initWithActivity(this, R.string.ecg_measure, true);
        loadUserInfo();
        showReport();
    }

    private void loadUserInfo() {
        user = getBleSpUtils().getUser();
        unitSystem = getBleSpUtils().getUnitMeasure();
    }

    /**
     * 显示报告
     */
    private void showReport() {
        // If this device has no record for the key, the page stays empty.
        EcgBean ecgBean = WatchOtherDB.getEcgToDate(getBleSpUtils().getCacheDeviceMac(), watchDate);
        if (ecgBean == null) {
            return;
        }
        //公英制
        if (unitSystem == DistanceUnit.Imperial) {
            binding.footerInclude.firstText.setText(String.valueOf(user.getHeightIn()));
            binding.footerInclude.secondText.setText(R.string.inch);
            binding.footerInclude.thirdText.setText(String.valueOf(user.getWeightIn()));
            binding.footerInclude.fourthText.setText(R.string.pound);
        } else {
            binding.footerInclude.firstText.setText(String.valueOf(user.getHeight()));
            binding.footerInclude.secondText.setText(R.string.cm);
            binding.footerInclude.thirdText.setText(String.valueOf(user.getWeight()));
            binding.footerInclude.fourthText.setText(R.string.kg);
        }
        //平均心率
        binding.footerInclude.fifthText.setText(String.valueOf(ecgBean.getAvgHr()));
        binding.headerInclude.tvFirst.setText(String.valueOf(ecgBean.getEcgSpeed()));
        binding.headerInclude.tvSecond.setText(String.valueOf(ecgBean.getEcgGain()));
        //日期
        binding.headerInclude.tvThird.setText(DateUtils.formatEpochDateTime(ecgBean.getWatchDate()).replace("-", "/"));
        // The samples are stored as JSON and parsed into EcgDataBean to get the sample list.
        Gson gson = new Gson();
        String ecgDataJson = ecgBean.getEcgDataJson();
        EcgDataBean ecgDataBean = gson.fromJson(ecgDataJson, EcgDataBean.class);
        ArrayList<Integer> values = ecgDataBean.getEcgList();
        if (values.isEmpty())
            return;
        // Clears earlier rows so the layout holds only this record's seven rows.
        binding.contentLayout.removeAllViews();
        // count is the number of samples per row, rounded down: 1000 samples give 142 per row, so
        // 994 are drawn and the last 6 are left out, while fewer than 7 samples give seven empty
        // rows.
        final int count = (int) Math.floor(values.size() / 7.0);
        for (int i = 0; i < 7; i++) {
            //绘制心率
            int[] data = new int[count];
            for (int j = 0; j < count; j++) {
                // Row i takes the consecutive block starting at i * count, so the rows follow the
                // recording in order.
                data[j] = values.get(i * count + j);
            }
            addWaveView(data);
        }
    }

    /**
     * 添加一条心率波形
     */
    private void addWaveView(int[] data) {
        EcgView waveView = createWaveView();
        waveView.clearData();
        waveView.setMax(600);
        waveView.setMin(-400);
        // The point count equals the row length, so each row fills its width with exactly its own
        // samples; the -400 to 600 range matches the live chart.
        waveView.setPointCount(data.length, false);
        waveView.setShowSeconds(1);
        waveView.setData(data);
        binding.contentLayout.addView(waveView);

    }


    /**
     * 创建波形
     *
     * @return
     */
    private EcgView createWaveView() {
        EcgView waveView = new EcgView(this);
        // Each row is 100 dp tall and as wide as its parent, converted to pixels for the layout
        // params.
        int h = UnitConverter.dpToPx(this, 100);
        waveView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        waveView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        waveView.setHeartGridBorderColor(ContextCompat.getColor(this, R.color.color_EC6868));
        waveView.setHeartGridLineColor(ContextCompat.getColor(this, R.color.white));
        waveView.setHeartColor(ContextCompat.getColor(this, R.color.color_4070F0));
        waveView.setHeartGridBorder(1);
        waveView.setHeartLineBorder(UnitConverter.dpToPx(this, 2));
        return waveView;
    }
}
