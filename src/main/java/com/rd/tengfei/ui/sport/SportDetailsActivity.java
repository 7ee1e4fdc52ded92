/*
 * Shows the summary of one stored sport record whose id arrives in the launching intent. onCreate
 * sets up the view binding, reads the distance unit once and then calls init. init loads the
 * record, titles the bar and picks a binder: bindDeviceData when the record's device type is 1,
 * otherwise bindManualData. Both binders convert the stored metre distance to km or miles, switch
 * the pace unit labels to match, and turn the sport time into a pointer angle through
 * updateSpeedPointer. The title bar icon shows a wait dialog while a PopupTask runs and closes it
 * in that task's callback.
 */
package com.rd.tengfei.ui.sport;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;
import com.rd.rdutils.PickerOptions;
import com.rd.rdutils.PopupTask;
import com.rd.rdutils.UnitConverter;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NotifyDetailBinding;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportDetailsActivity extends BaseActivity {

    /**
     * Inflated in onCreate before init runs; both binders write straight into its views.
     */
    private NotifyDetailBinding binding;
    /**
     * Loaded in init from the id extra; setupTopBar and both binders read it, so they must run
     * after that load.
     */
    private SportBean sportBean;
    private WaitDialog waitDialog;
    /**
     * Read only once in onCreate, so a unit change made elsewhere shows only after this screen is
     * created again.
     */
    private DistanceUnit unitSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotifyDetailBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        unitSystem = getBleSpUtils().getUnitMeasure();
        waitDialog = new WaitDialog(this);
        // Outside touches cannot close the dialog, so it stays up until dismissWaitDialog runs.
        waitDialog.setTouchOutsideCancelable(false);
        // Must come after the binding and unitSystem are set, because init binds data into views
        // and the binders read the unit.
        init();
    }

    /**
     * Fills the screen for records whose device type is not 1. It uses the step count stored on
     * the record and writes every pace and blood pressure value as it is, even when zero. Heart
     * rates appear only for records flagged isDevices and only when above zero; otherwise those
     * fields keep their layout text.
     */
    @SuppressLint("SetTextI18n")
    private void bindManualData() {
        //距离
        float distance = NumberUtils.round(sportBean.getDistance() / 1000f, 2);
        //时间
        int totalTime = sportBean.getSportTime();
        // Rotates the pointer image as soon as the time is read; the angle depends only on this
        // time.
        updateSpeedPointer(totalTime);
        //卡路里
        float kilocalorie = sportBean.getCalorie();
        //步数
        int stepCount = sportBean.getStep();
        //当前
        String currentSpeed = sportBean.getmCurrentSpeed();
        //最快
        String speedMax = sportBean.getMaxCurrentSpeed();
        //平均
        String speedAve = sportBean.getAveCurrentSpeed();
        //最慢
        String speedMin = sportBean.getMinCurrentSpeed();
        //最高心率
        int heightMaxHeart = sportBean.getMaxHeartRate();
        //平均心率
        int heightAveHeart = sportBean.getAveHeartRate();
        //最慢心率
        int heightMinHeart = sportBean.getMinHeartRate();
        //最高血压
        int hightMaxBp = sportBean.getMaxBp();
        //平均血压
        int hightAveBp = sportBean.getAveBp();
        //最低血压
        int hightMinBp = sportBean.getMinBp();

        // In imperial mode the rounded km distance and all four pace strings are converted, and
        // the five unit labels switch to miles. The metric branch sets the same five labels, so
        // both paths leave them in a known state.
        if (unitSystem == DistanceUnit.Imperial) {
            distance = UnitConverter.kmToMiles(distance);
            currentSpeed = PaceUtils.kmPaceToMile(currentSpeed);
            speedMax = PaceUtils.kmPaceToMile(speedMax);
            speedAve = PaceUtils.kmPaceToMile(speedAve);
            speedMin = PaceUtils.kmPaceToMile(speedMin);
            binding.fieldEighteenth.setText(R.string.distance_mi);
            binding.fieldThird.setText(R.string.unit_min_mi);
            binding.fieldFifteenth.setText(R.string.unit_min_mi);
            binding.fieldEleventh.setText(R.string.unit_min_mi);
            binding.fieldSixth.setText(R.string.unit_min_mi);
        } else {
            binding.fieldEighteenth.setText(R.string.distance_km);
            binding.fieldThird.setText(R.string.unit_min_km);
            binding.fieldFifteenth.setText(R.string.unit_min_km);
            binding.fieldEleventh.setText(R.string.unit_min_km);
            binding.fieldSixth.setText(R.string.unit_min_km);
        }
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is.
        binding.fieldSeventeenth.setText(String.format(Locale.ENGLISH, "%.2f", distance));
        binding.typeNotifyTime.setText(DateUtils.formatDuration(totalTime));
        binding.fieldEighth.setText(String.format(Locale.ENGLISH, "%.2f", kilocalorie));
        binding.fieldFirst.setText(stepCount + "");
        binding.fieldSecond.setText(currentSpeed);
        binding.fieldFourteenth.setText(speedMax);
        binding.fieldFifth.setText(speedAve);
        binding.fieldTenth.setText(speedMin);
        binding.fieldThirteenth.setText(hightMaxBp + "");
        binding.fieldNinth.setText(hightMinBp + "");
        binding.fieldFourth.setText(hightAveBp + "");
        if (sportBean.isDevices()) {
            if (heightMaxHeart > 0) {
                binding.fieldSixteenth.setText(heightMaxHeart + "");
            }
            if (heightMinHeart > 0) {
                binding.fieldTwelfth.setText(heightMinHeart + "");
            }
            if (heightAveHeart > 0) {
                binding.fieldSeventh.setText(heightAveHeart + "");
            }
        }
    }

    /**
     * Fills the screen for records with device type 1. Unlike bindManualData, it derives steps
     * from the user's height and the distance instead of using the stored step count. For listed
     * sport modes it blanks distance, steps, current pace and average blood pressure, and it
     * writes pace and max/min blood pressure only when they are above zero, leaving the layout
     * text otherwise.
     */
    @SuppressLint("SetTextI18n")
    private void bindDeviceData() {
        float distance = NumberUtils.round(sportBean.getDistance() / 1000f, 2);
        //时间
        int totalTime = sportBean.getSportTime();
        updateSpeedPointer(totalTime);
        //卡路里
        float kilocalorie = sportBean.getCalorie();
        //当前
        String currentSpeed = sportBean.getmCurrentSpeed();
        // Steps come from PaceUtils using the user's height and the raw metre distance, not the
        // record's step field.
        int step = PaceUtils.getStepCount(getBleSpUtils().getUser().getHeight(), sportBean.getDistance());
        //最快
        String speedMax = sportBean.getMaxCurrentSpeed();
        //平均
        String speedAve = sportBean.getAveCurrentSpeed();
        //最慢
        String speedMin = sportBean.getMinCurrentSpeed();
        //最高心率
        int heightMaxHeart = sportBean.getMaxHeartRate();
        //平均心率
        int heightAveHeart = sportBean.getAveHeartRate();
        //最慢心率
        int heightMinHeart = sportBean.getMinHeartRate();
        //最高血压
        int hightMaxBp = sportBean.getMaxBp();
        //平均血压
        int hightAveBp = sportBean.getAveBp();
        //最低血压
        int hightMinBp = sportBean.getMinBp();

        if (unitSystem == DistanceUnit.Imperial) {
            distance = UnitConverter.kmToMiles(distance);
            currentSpeed = PaceUtils.kmPaceToMile(currentSpeed);
            speedMax = PaceUtils.kmPaceToMile(speedMax);
            speedAve = PaceUtils.kmPaceToMile(speedAve);
            speedMin = PaceUtils.kmPaceToMile(speedMin);
            binding.fieldEighteenth.setText(R.string.distance_mi);
            binding.fieldThird.setText(R.string.unit_min_mi);
            binding.fieldFifteenth.setText(R.string.unit_min_mi);
            binding.fieldEleventh.setText(R.string.unit_min_mi);
            binding.fieldSixth.setText(R.string.unit_min_mi);
        } else {
            binding.fieldEighteenth.setText(R.string.distance_km);
            binding.fieldThird.setText(R.string.unit_min_km);
            binding.fieldFifteenth.setText(R.string.unit_min_km);
            binding.fieldEleventh.setText(R.string.unit_min_km);
            binding.fieldSixth.setText(R.string.unit_min_km);
        }
        binding.typeNotifyTime.setText(DateUtils.formatDuration(totalTime));
        binding.fieldEighth.setText(String.format(Locale.ENGLISH, "%.2f", kilocalorie));
        int sportMode = sportBean.getSportMode();
        // sport modes that show no distance, steps or current pace
        List<Integer> stepSportModes = new ArrayList<>();
        stepSportModes.add(5);
        stepSportModes.add(6);
        stepSportModes.add(7);
        stepSportModes.add(8);
        stepSportModes.add(9);
        stepSportModes.add(10);
        stepSportModes.add(11);
        stepSportModes.add(15);
        stepSportModes.add(19);
        // For a listed mode such as 9, the three fields show "--" even when a distance was
        // recorded.
        if (stepSportModes.contains(sportMode)) {
            binding.fieldSeventeenth.setText("--");
            binding.fieldFirst.setText("--");
            binding.fieldSecond.setText("--");
        } else {
            // The check runs on the converted value, so in imperial mode it applies to miles: 1000
            // or more in the display unit is shown as 0.00.
            if (distance >= 1000) {
                distance = 0;
            }
            binding.fieldSeventeenth.setText(String.format(Locale.ENGLISH,"%.2f", distance));
            binding.fieldFirst.setText(step + "");
            binding.fieldSecond.setText(currentSpeed);
        }

        // sport modes that show no average blood pressure
        List<Integer> bpSportModes = new ArrayList<>();
        bpSportModes.add(9);
        bpSportModes.add(10);
        bpSportModes.add(11);
        bpSportModes.add(15);
        bpSportModes.add(16);
        bpSportModes.add(18);
        bpSportModes.add(19);
        // Mode 9 is in both lists, so it blanks distance, steps, current pace and average blood
        // pressure together; mode 16 blanks only average blood pressure.
        if (bpSportModes.contains(sportMode)) {
            binding.fieldFourth.setText("--");
        } else {
            binding.fieldFourth.setText(hightAveBp + "");
        }

        // paceToSeconds turns each pace string into seconds; a result of zero or below leaves the
        // field's existing text in place.
        if (PaceUtils.paceToSeconds(speedMax) > 0) {
            binding.fieldFourteenth.setText(speedMax);
        }
        if (PaceUtils.paceToSeconds(speedAve) > 0) {
            binding.fieldFifth.setText(speedAve);
        }
        if (PaceUtils.paceToSeconds(speedMin) > 0) {
            binding.fieldTenth.setText(speedMin);
        }
        if (hightMaxBp > 0) {
            binding.fieldThirteenth.setText(hightMaxBp + "");
        }
        if (hightMinBp > 0) {
            binding.fieldNinth.setText(hightMinBp + "");
        }
        if (sportBean.isDevices()) {
            if (heightMaxHeart > 0) {
                binding.fieldSixteenth.setText(heightMaxHeart + "");
            }
            if (heightMinHeart > 0) {
                binding.fieldTwelfth.setText(heightMinHeart + "");
            }
            if (heightAveHeart > 0) {
                binding.fieldSeventh.setText(heightAveHeart + "");
            }
        }
    }

    /**
     * Reads the id under SPORT_DATA_ID_KEY, the key SportHistoryActivity sets on item click. With
     * no id, the default -1 closes the screen before anything is loaded or bound.
     */
    private void init() {
        int dataId = getIntent().getIntExtra("SPORT_DATA_ID_KEY", -1);
        if (dataId == -1) {
            finish();
            return;
        }
        sportBean = WatchSportDB.getSportBeanForId(dataId);
        setupTopBar();
        // Device type 1 selects the device binder; every other value, including 0, falls through
        // to the manual binder.
        if (sportBean.getDevicesType() == 1) {
            bindDeviceData();
        } else {
            bindManualData();
        }
    }

    /**
     * Titles the bar with the sport name indexed by the record's mode; a negative mode or one past
     * the end of sportNameResIds falls back to default_sport instead of throwing.
     */
    private void setupTopBar() {
        int modeIndex = sportBean.getSportMode();
        int nameRes = R.string.default_sport;
        if (modeIndex >= 0 && modeIndex < PickerOptions.sportNameResIds.length) {
            nameRes = PickerOptions.sportNameResIds[modeIndex];
        }
        binding.titlebarNotifyDetail.initWithActivity(this, nameRes, true);
        binding.titlebarNotifyDetail.setRightImage(R.drawable.ic_delete);
        binding.titlebarNotifyDetail.setOnImageView1ClickListener(this::onDeleteClick);
    }

    /**
     * Shows the processing dialog, then hands the activity and the scroll view to PopupTask; its
     * completion callback dismisses the dialog.
     */
    private void onDeleteClick(View view) {
        waitDialog.showMessage(R.string.processing);
        PopupTask task = new PopupTask(this, binding.scrollviewNotifyDetail);
        task.execute(this::dismissWaitDialog);
    }

    private void dismissWaitDialog() {
        waitDialog.dismiss();
    }

    // maps a sport time of 0 to 150 minutes onto a pointer angle of -90 to 90 degrees
    private void updateSpeedPointer(int totalTime) {
        // totalTime is divided by 60, so 2250 gives 37.5 minutes. Both middle branches reduce to
        // one line, angle = (minutes - 75) * 1.2: 37.5 minutes gives -45, 75 gives 0, and 112.5
        // gives 45.
        float minutes = totalTime / 60f;
        float angle;
        if (minutes <= 0) {
            angle = -90;
        } else if (minutes >= 150) {
            angle = 90;
        } else {
            float halfMax = 150 / 2f;
            if (minutes <= halfMax) {
                angle = minutes / halfMax * 90 - 90;
            } else {
                angle = (minutes - halfMax) / halfMax * 90;
            }
        }
        binding.imageNotifyLogo.setRotation(angle);
    }
}
