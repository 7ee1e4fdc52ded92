/*
 * Runs the live screen of a phone-tracked workout and keeps it in step with a background sport
 * service. onCreate starts that service, and the service's SportEvent posts arrive on the main
 * thread in onEvent. Their state code picks the work: set the start date, refresh figures, tick
 * the clock, report GPS, take the route, or finish. Pause, resume and lock all pass through
 * setSportStatus. It posts a SportStatusEvent and, for devices whose platform does phone sport,
 * sends the status to the device. Records are written on a worker thread every 300 time units and
 * once at the end, and only when the distance is at least 0.02 km.
 */
package com.rd.tengfei.ui.sport;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.maps.model.LatLng;
import com.rd.rdbluetooth.bean.PhoneSportBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.main.DeviceCommandDispatcher;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.SportHelper;
import com.rd.rdmap.sport.beans.SportSettingBean;
import com.rd.rdmap.sport.enums.SportStatus;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdmap.sport.enums.TargetType;
import com.rd.rdmap.sport.event.SportDataEvent;
import com.rd.rdmap.sport.event.SportEvent;
import com.rd.rdmap.sport.event.SportStatusEvent;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;
import com.rd.rdutils.UnitConverter;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.binding.DetailPanelBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.dialog.ConfirmDialog;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.view.RoundAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportStartActivity extends BaseActivity implements View.OnClickListener {
    private DetailPanelBinding binding;
    private Vibrator vibrator;
    private DistanceUnit unitType;
    private SportType sportMode;
    private SportSettingBean sportSetting;
    /**
     * Last event from the service. The map button hands it to GdMapActivity.
     */
    private SportEvent sportEvent;
    private UserBean user;
    /**
     * Starts empty so refreshDisplay in onCreate can run before any data event arrives. State 2
     * and 3 events replace it.
     */
    private SportDataEvent sportData = new SportDataEvent();
    private List<LatLng> pointsList = new ArrayList<>();
    /**
     * Elapsed time taken from state 4 events. checkTargetReached compares it with a minute target
     * times 60, so it is counted in seconds.
     */
    private int sportTime = 0;
    /**
     * Stays 0 until a state 1 event. It is the key passed to the saved record and to the stop
     * page.
     */
    private long sportDate = 0;
    private WaitDialog waitDialog;
    /**
     * Checked by saveSportRecord on the worker thread. onDestroy clears it, so a save that has not
     * yet reached that check writes nothing.
     */
    private boolean saveEnabled = true;
    private ConfirmDialog stopDialog, endDialog;
    private SportStatus currentStatus = SportStatus.start;
    private SportStatus previousStatus = SportStatus.stop;
    /**
     * Only start and suspend change this flag, so it keeps the run-or-pause state while lock or
     * stop is current.
     */
    private boolean running = true;
    private boolean locked = false;
    /**
     * Set only by checkAutoPause, so the automatic resume never undoes a pause the user made.
     */
    private boolean autoPaused = false;
    /**
     * Makes the target alert fire at most once per session.
     */
    private boolean targetReached = false;

    /**
     * Runs after the final save. It opens the summary page only when the connected device does
     * phone sport and the sport is not indoor running.
     */
    private void openStopPage() {
        ChangesDeviceEvent event = getApp().getChangesDeviceEvent();
        if (event == null) return;
        boolean phoneSport = isPhoneSportDevice(event);
        if (phoneSport == false) return;

        if (sportMode == SportType.IndoorRunning) {
            return;
        }

        Intent intent = new Intent(this, SportStopActivity.class);
        intent.putExtra("SPORT_MODEL_EVENT_KEY", sportMode);
        intent.putExtra("SPORT_DATE_EVENT_KEY", sportDate);
        startActivity(intent);
    }

    /**
     * On each time tick, 15 or more idle units suspends the session. Every later idle tick calls
     * suspendSport again and resends the status. Fewer idle units resume the session only if this
     * method paused it.
     */
    private void checkAutoPause(int staticTime) {
        if (sportSetting.isAutoPause() == false) return;
        if (staticTime >= 15) {
            autoPaused = true;
            suspendSport();
        } else {
            if (autoPaused) {
                autoPaused = false;
                resumeSport();
            }
        }
    }

    /**
     * Indoor running has its start button hidden. Both confirm dialogs end in the same stop status
     * and differ only in their message.
     */
    private void initDialogs() {
        if (sportMode == SportType.IndoorRunning) {//室内跑
            binding.detailList1BtnStart.setVisibility(View.GONE);
        }

        stopDialog = new ConfirmDialog(this);
        stopDialog.setMessage(R.string.sport_too_short_end);
        stopDialog.setConfirmListener(() -> onStopConfirmed());

        endDialog = new ConfirmDialog(SportStartActivity.this);
        endDialog.setMessage(R.string.end_sport_confirm);
        endDialog.setConfirmListener(() -> onEndConfirmed());

        waitDialog = new WaitDialog(SportStartActivity.this);
        // The wait dialog can't be dismissed by touch, so it stays up until the worker thread's
        // save finishes.
        waitDialog.setTouchOutsideCancelable(false);
    }

    /**
     * Both round views call back only when their record animation finishes. The first asks to end
     * the session, and the second toggles the lock.
     */
    private void bindRecordListeners() {
        binding.percentSportView1.setOnRecordListener(new RoundAnimationView.RecordListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished() {
                onRecordStartClick();
            }
        });


        binding.rv2YDayPercent.setOnRecordListener(new RoundAnimationView.RecordListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished() {
                toggleLock();
            }
        });
    }

    private void initTitleBar() {
        int title = R.string.sport;
        // Sports not listed here keep the generic sport title.
        switch (sportMode) {
            case Run: {
                title = R.string.running;
                break;
            }
            case Cycling: {
                title = R.string.riding;
                break;
            }
            case Mountaineering: {
                title = R.string.climbing;
                break;
            }
            case Go: {
                title = R.string.walking;
                break;
            }
            case IndoorRunning: {
                title = R.string.indoor_running;
                break;
            }
        }

        binding.titleBar.initTitleBar(this, title, false, false, R.color.sport_title_bar);
        binding.titleBar.setLeftImage(R.mipmap.left_arrow_white);
        binding.titleBar.setTitleNameTextColor(R.color.white);
        binding.titleBar.setRightImage(R.drawable.selector_sport_setting);
        // Opens the settings page. Settings are reloaded in onResume, so changes apply when the
        // user returns.
        binding.titleBar.setOnImageView1ClickListener(view -> onSettingClick(view));

    }

    private boolean isPhoneSportDevice(ChangesDeviceEvent event) {
        DevicePlatform devicePlatform = event.getDevicePlatform();
        if (devicePlatform == null) return false;
        return devicePlatform.isPhoneSport();
    }

    /**
     * Converts metres to kilometres and rounds to two decimals before comparing. For example, 30 m
     * gives 0.03 and passes, while 10 m gives 0.01 and fails.
     */
    private boolean hasEnoughDistance() {
        if (sportData == null) return false;
        float mile = NumberUtils.round(sportData.getMile() / 1000f, 2);
        return mile >= 0.02f;
    }

    private void onStopConfirmed() {
        setSportStatus(SportStatus.stop);
    }

    private void onEndConfirmed() {
        setSportStatus(SportStatus.stop);
    }

    private void onSettingClick(View v) {
        if (locked) return;

        openActivity(SportSettingActivity.class, false);
    }

    private void dismissWaitDialog() {
        waitDialog.dismiss();
    }

    /**
     * Runs on a worker thread started by saveRecordAsync. With finish set, it closes the wait
     * dialog on the UI thread, may open the summary page, then closes this screen.
     */
    private void saveSportRecord(boolean finish) {
        if (saveEnabled == false) return;
        int sportModelMode = sportMode.value();
        float calorie = (float) sportData.getCalorie();
        WatchSportDB.savePhoneSport(sportModelMode, sportDate, sportTime,
                sportData.getMile(),
                calorie, sportData.getStep(),
                sportData.getCurrentSpeed(), sportData.getMaxCurrentSpeed(), sportData.getAveCurrentSpeed(), sportData.getMinCurrentSpeed(),
                sportData.getMaxBp(), sportData.getAveBp(), sportData.getMinBp(),
                pointsList);

        if (finish) {
            runOnUiThread(() -> dismissWaitDialog());
            openStopPage();
            finish();
        }
    }

    /**
     * Locking dims the title icon and both buttons and makes the buttons unclickable. It shows
     * only the action layout and sends a lock status. Unlocking restores the buttons, then calls
     * resumeSport or suspendSport based on running, which also restores the matching layout.
     */
    private void toggleLock() {
        locked = !locked;
        if (locked == false) {
            binding.titleBar.setImageView1Alpha(1.0f);
            binding.detailList1BtnStop.setAlpha(1.0f);
            binding.detailList1BtnStart.setAlpha(1.0f);

            binding.detailList1BtnStop.setClickable(true);
            binding.detailList1BtnStart.setClickable(true);

            if (running) {
                resumeSport();
            } else {
                suspendSport();
            }
        } else {
            binding.bottomActionLayout.setVisibility(View.GONE);
            binding.singleValueLayout.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.VISIBLE);

            binding.titleBar.setImageView1Alpha(0.5f);
            binding.detailList1BtnStop.setAlpha(0.5f);
            binding.detailList1BtnStart.setAlpha(0.5f);
            binding.detailList1BtnStop.setClickable(false);
            binding.detailList1BtnStart.setClickable(false);
            setSportStatus(SportStatus.lock);
        }
    }

    /**
     * If the distance is under 0.02 km, nothing is saved, and a final call just closes the screen.
     * Otherwise the save runs on a new thread. The wait dialog appears only for the final save.
     */
    private void saveRecordAsync(boolean finish) {
        if (hasEnoughDistance() == false) {//0.02提示
            if (finish) {
                finish();
            }
            return;
        }

        if (finish) {
            waitDialog.showMessage(R.string.processing);
        }
        // Set again on every call, so only an onDestroy that comes after this point blocks the
        // pending write.
        saveEnabled = true;
        new Thread(() -> saveSportRecord(finish)).start();
    }

    /**
     * Builds a snapshot of the session and sends it to the device. It returns early when there is
     * no device event, the device does not do phone sport, or there is no data.
     */
    private void sendSportStatus() {
        ChangesDeviceEvent event = getApp().getChangesDeviceEvent();
        if (event == null) return;
        boolean phoneSport = isPhoneSportDevice(event);
        if (phoneSport == false) return;
        if (sportData == null) return;

        PhoneSportBean phoneSportBean = new PhoneSportBean();
        phoneSportBean.setSportDate(sportDate);
        phoneSportBean.setSportTime(sportTime);
        phoneSportBean.setSportDistance(sportData.getMile());
        // Calories are sent as hundredths in an int, so 12.34 kcal becomes 1234.
        phoneSportBean.setSportCalorie((int) (sportData.getCalorie() * 100));
        phoneSportBean.setSportPace(PaceUtils.paceToSeconds(sportData.getCurrentSpeed()));
        // Cycling sends zero steps and a zero average for the value read from getAveBp.
        if (sportMode == SportType.Cycling) {
            phoneSportBean.setSportStep(0);
            phoneSportBean.setAveBp(0);
        } else {
            phoneSportBean.setSportStep(sportData.getStep());
            phoneSportBean.setAveBp(sportData.getAveBp());
        }

        switch (currentStatus) {
            case start: {
                DeviceCommandDispatcher.sendPhoneSport(this, event, 1, sportMode.value(), phoneSportBean);
                break;
            }
            case suspend: {
                DeviceCommandDispatcher.sendPhoneSport(this, event, 0, sportMode.value(), phoneSportBean);
                break;
            }
            case lock: {
                // While locked, the device flag follows the state before the lock: 1 if running, 0
                // if paused.
                DeviceCommandDispatcher.sendPhoneSport(this, event, running ? 1 : 0, sportMode.value(), phoneSportBean);
                break;
            }
            case stop: {
                //有效距离
                DeviceCommandDispatcher.sendPhoneSportTimed(this, event, hasEnoughDistance(), sportMode.value(), phoneSportBean);
                break;
            }
        }
    }

    /**
     * The signal level also picks the icon's drawable level. Levels of 1 or less show the
     * weak-signal text.
     */
    private void updateGpsSignal(int signal) {
        binding.singleValueIcon.setImageLevel(signal);
        if (signal <= 1) {
            binding.detailList1Time1.setText(R.string.gps_signal_weak);
        } else {
            binding.detailList1Time1.setText(R.string.gps_signal_good);
        }
    }

    @SuppressLint("DefaultLocale")
    private void refreshDisplay() {
        String currentSpeed = sportData.getCurrentSpeed();
        float mile = NumberUtils.round(sportData.getMile() / 1000f, 2);
        if (unitType == DistanceUnit.Imperial) {//英制
            currentSpeed = PaceUtils.toImperialPace(currentSpeed);
            binding.detailList1Value1.setText(String.format(Locale.ENGLISH, "%.2f", UnitConverter.kmToMiles(mile)));
            binding.detailList1ItemName1.setText(R.string.mile);
            binding.detailList1UnitType.setText(R.string.unit_min_mi);
        } else {
            binding.detailList1Value1.setText(String.format(Locale.ENGLISH, "%.2f", mile));
            binding.detailList1ItemName1.setText(R.string.kilometer);
            binding.detailList1UnitType.setText(R.string.unit_min_km);
        }
        // An empty pace, as before the first data event, is shown as zero minutes and zero
        // seconds.
        if (NumberUtils.isEmpty(currentSpeed)) {
            currentSpeed = "0'00''";
        }
        binding.activeCaloriesValue.setText(currentSpeed);
        binding.totalActiveCaloriesValue.setText(String.format(Locale.ENGLISH, "%.2f", sportData.getCalorie()));
    }

    /**
     * Called on data and time events. Only the target type chosen in the settings is checked. A
     * time target of 30 becomes 1800 and is compared with sportTime. A distance target is compared
     * in miles when the unit is imperial.
     */
    private void checkTargetReached() {
        if (sportData == null) return;
        if (targetReached) return;

        boolean match = false;
        int resId = 0;
        switch (sportSetting.getModel()) {
            case CalorieTarget: {// 大卡
                match = sportData.getCalorie() >= sportSetting.getTarget(TargetType.CalorieTarget);
                if (match) {
                    resId = R.string.target_calorie_reached;
                }
                break;
            }
            case TimeTarget: {//时长
                match = sportTime >= (sportSetting.getTarget(TargetType.TimeTarget) * 60f);
                if (match) {
                    resId = R.string.target_time_reached;
                }
                break;
            }
            case DistanceTarget: {// 里程
                float mile = NumberUtils.round(sportData.getMile() / 1000f, 2);
                if (unitType == DistanceUnit.Imperial) {
                    mile = UnitConverter.kmToMiles(mile);
                }
                match = mile >= sportSetting.getTarget(TargetType.DistanceTarget);
                if (match) {
                    resId = R.string.target_distance_reached;
                }
                break;
            }
        }

        if (resId != 0) {
            targetReached = true;
            if (sportSetting.isVibrator()) {
                // No delay then 500 ms of vibration. The repeat index of -1 plays the pattern
                // once.
                long[] pattern = {0, 500};
                vibrator.vibrate(pattern, -1);
            }

            ToastUtils.showNormal(resId);
        }
    }

    /**
     * Status changes must go through here. It records the previous status, updates running for
     * start and suspend, posts the change on EventBus, and sends it to the device.
     */
    private void setSportStatus(SportStatus status) {
        previousStatus = currentStatus;
        currentStatus = status;
        if (status == SportStatus.start) {
            running = true;
        } else if (status == SportStatus.suspend) {
            running = false;
        }

        SportStatusEvent sportStatusEvent = new SportStatusEvent();
        sportStatusEvent.setSportStatusEnum(currentStatus);
        sportStatusEvent.setBefSportStatusEnum(previousStatus);
        EventBus.getDefault().post(sportStatusEvent);
        sendSportStatus();
    }

    /**
     * While locked, the layout stays as the lock screen, but the start status is still posted and
     * sent.
     */
    private void resumeSport() {
        if (locked == false) {
            binding.bottomActionLayout.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.GONE);
            binding.singleValueLayout.setVisibility(View.VISIBLE);
        }
        setSportStatus(SportStatus.start);
    }

    /**
     * Ending below 0.02 km, or with no data, shows the warning that the session is too short.
     * Otherwise it shows the normal end confirmation. Confirming either one sets the stop status.
     */
    private void onRecordStartClick() {
        if (sportData == null) {
            stopDialog.show();
        } else {
            if (hasEnoughDistance()) {
                endDialog.show();
            } else {
                stopDialog.show();
            }
        }
    }

    private void suspendSport() {
        if (locked == false) {
            binding.bottomActionLayout.setVisibility(View.VISIBLE);
            binding.singleValueLayout.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.GONE);
        }
        setSportStatus(SportStatus.suspend);
    }

    /**
     * Pause and resume buttons are ignored while locked, because toggleLock makes them
     * unclickable.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detailList1BtnStop:
                suspendSport();
                break;
            case R.id.detailList1BtnStart:
                resumeSport();
                break;
            case R.id.actionButton:
                toggleLock();
                break;
            case R.id.map_btn:
                Intent intent = new Intent(this, GdMapActivity.class);
                intent.putExtra("SPORT_DATA_EVENT_KEY", sportEvent);
                startActivity(intent);
                break;
        }
    }

    /**
     * The service is started with the stored user's weight and height. The event subscription is
     * registered before that, so events posted by the service can reach onEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(false);

        binding = DetailPanelBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        unitType = getBleSpUtils().getUnitMeasure();
        sportMode = SportHelper.getSportModelFromActivity(this);
        user = getBleSpUtils().getUser();

        EventUtils.register(this);

        SportHelper.startSportService(this,sportMode,user.getWeight(),user.getHeight());

        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        initTitleBar();
        initDialogs();
        bindRecordListeners();
        // Fills the display with zero values from the empty data object before any event arrives.
        refreshDisplay();
    }

    /**
     * Stops the service and event delivery, and blocks pending saves. The keep-screen-on flag is
     * cleared if the settings loaded in onResume asked for it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveEnabled = false;
        EventUtils.unregister(this);
        SportHelper.stopSportService(this);

        if (sportSetting.isScreenBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The state code chooses the action. 1 marks the start time and resumes. 2 brings new figures,
     * checks the target and resends the status. 3 brings the final figures and saves and closes
     * the screen. 4 is a time tick. 5 is the GPS level. 6 replaces the route points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportEvent event) {
        sportEvent = event;
        switch (event.getState()) {
            case 1: {
                sportDate = DateUtils.getCurrentSecondMillis();
                resumeSport();
                break;
            }
            case 2: {
                sportData = event.getSportEventData();
                refreshDisplay();
                checkTargetReached();
                sendSportStatus();
                break;
            }
            case 3: {
                sportData = event.getSportEventData();
                refreshDisplay();
                saveRecordAsync(true);
                break;
            }
            case 4: {
                sportTime = event.getSportTime();
                binding.detailList1Hint.setText(DateUtils.formatDuration(sportTime));
                // Periodic save at multiples of 300, such as 300 and 600. It does not close the
                // screen, and it is skipped under 0.02 km.
                if (sportTime % 300 == 0) {//每隔300s存储一下数据
                    saveRecordAsync(false);
                }
                checkTargetReached();
                checkAutoPause(event.getPhoneStaticTime());
                break;
            }
            case 5: {
                updateGpsSignal(event.getGpsSignal());
                break;
            }
            case 6: {
                pointsList = event.getPointsList(this);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass, so the usual back handling here is skipped
        // and the session screen can't be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽发哦按键按下
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the settings on every resume, including the first, so targets, auto-pause, vibration
     * and screen-on follow the latest choices from the settings page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sportSetting = SportHelper.getSportSetting(this);
        if (sportSetting.isScreenBright()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
