/*
 * Turns sensor events and one-second timer ticks into live workout figures and posts them on
 * EventBus as one reused SportEvent. Its state number marks the sender: 1 from publishStart, 2
 * from step updates, 3 from finish, 4 from time posts, 5 from GPS updates and 6 from postStateSix.
 * Step events become distance through a stride of 0.45 × height, for indoor runs always and
 * outdoors only while the GPS level is below 1. From that distance and time come pace,
 * per-kilometre splits, calories and steps per minute. Accelerometer samples decide whether the
 * phone is still, which holds back step-based updates and drives the still-seconds count.
 */
package com.rd.rdmap.sport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.amap.api.maps.model.LatLng;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdmap.sport.event.SportDataEvent;
import com.rd.rdmap.sport.event.SportEvent;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SportTracker implements SensorEventListener, SportTimer.TickListener {

    protected int weight = 60;
    protected int height = 170;

    protected int gpsSignal = 0;
    /**
     * False while paused; step events are then ignored.
     */
    protected boolean active = true;
    protected boolean started = false;

    protected SportType sportType;
    protected List<LatLng> routePoints = new ArrayList<>();
    protected List<Integer> bpList = new ArrayList<>();
    protected List<Integer> intensityList = new ArrayList<>();

    protected List<String> currentPaceList = new ArrayList<>();
    protected List<String> kmPaceList = new ArrayList<>();
    /**
     * When true, the next step event sets the baseline instead of counting steps.
     */
    protected boolean firstEvent = true;
    protected boolean stepPending = false;
    protected double distanceMeters = 0d;
    protected double distanceKm = 0d;
    protected double altitude = 0d;
    protected float speedGps = 0f;
    /**
     * Seconds since the last completed kilometre split. Each tick adds one, and each split resets
     * it to zero.
     */
    protected int kmSplitSeconds = 0;
    protected int currentIntensity = 0;
    protected int sportTime = 0;//运动总时间
    protected int mileage = 0; //从开始到现在的路程
    protected double splitRemainder = 0d;  //剩余不足一公里的距离
    protected double calories = 0d;
    protected int outdoorDistance = 0;//户外无GPS时由步数计算的距离

    protected String currentPace = "0'00''";

    private float lastStepCount = 0;
    /**
     * Raw step-counter value at the latest baseline; later readings count from it.
     */
    private float stepBase = 0;
    private int totalSteps = 0;
    private float lastRawValue = 0f;

    /**
     * A single instance reused by every post, so subscribers receive the same mutable object each
     * time.
     */
    private SportEvent sportEvent;

    /**
     * Distance in metres at the previous split update. Distance gained since then is added to
     * splitRemainder.
     */
    private double lastMileage = 0d;
    /**
     * Time of the last data post, used for the one-second throttle.
     */
    private long lastDataTime = 0L;

    private boolean stepCounting = true;

    //加速度
    private boolean isStill = false;
    private int staticSeconds = 0;       //静止持续的秒数
    private long lastAccelTime;//上一次加速度传感器数据的时间，与当前时间差<200ms不处理
    private float lastAccelX = 0;
    private float lastAccelY = 0;
    private float lastAccelZ = 0;

    /**
     * Returns the steps taken since the previous step event. The first event after start or resume
     * records the raw counter as base, later events take raw minus base, and the change from the
     * previous such value is clamped at 0. For example, with base 5000, a reading of 5010 gives 10
     * and then 5025 gives 15.
     */
    private int calcStepDelta(SensorEvent event) {
        float stepCount = 1f;
        if (firstEvent) {
            firstEvent = false;
            if (stepCounting) {
                stepBase = event.values[0];
                stepCount = 0;
            }
        } else {
            if (stepCounting) {
                if (event.values[0] != lastRawValue) {
                    lastRawValue = event.values[0];
                    stepCount = event.values[0] - stepBase;

                    if (stepCount <= 0)
                        stepCount = 0;
                } else {
                    stepCount = 0;
                }
            }
        }
        float delta = stepCount - lastStepCount;
        if (delta < 0) {
            delta = 0;
        }
        lastStepCount = stepCount;
        return (int) delta;
    }

    /**
     * Returns every figure to its initial value. sportType, the reused sportEvent and the
     * accelerometer history are kept.
     */
    private void resetState() {
        // Weight and height are reset to their defaults.
        weight = 60;
        height = 170;
        gpsSignal = 0;
        active = true;
        started = false;

        routePoints.clear();
        bpList.clear();
        intensityList.clear();
        kmPaceList.clear();
        currentPaceList.clear();
        firstEvent = true;
        stepPending = false;

        distanceMeters = 0d;
        distanceKm = 0d;
        altitude = 0d;
        speedGps = 0f;
        kmSplitSeconds = 0;
        currentIntensity = 0;
        sportTime = 0;
        mileage = 0;
        splitRemainder = 0d;
        calories = 0d;
        outdoorDistance = 0;

        currentPace = "0'00''";
        lastStepCount = 0f;
        stepBase = 0f;
        totalSteps = 0;
        lastRawValue = 0f;
        lastMileage = 0d;
        lastDataTime = 0L;
        stepCounting = true;

        isStill = false;
        staticSeconds = 0;
    }

    /**
     * Returns {max, mean, min} of the recorded steps-per-minute values, skipping zeros; with an
     * empty list all three stay 0. For example, [120, 150] gives {150, 135, 120}.
     */
    private int[] getBpStats() {
        int size = 0;
        int bpMax = 0;
        int bpMin = 1000;
        int bpSum = 0;
        int[] result = new int[3];
        if (!bpList.isEmpty()) {
            size = bpList.size();
            int temp;
            for (int i = 0; i < size; i++) {
                temp = bpList.get(i);
                if (temp == 0) continue;
                bpSum += temp;
                if (bpMax < temp) {
                    bpMax = temp;
                }
                if (bpMin > temp) {
                    bpMin = temp;
                }
            }
            result[0] = bpMax;
            result[1] = (int) (bpSum * 1f / size);
            result[2] = bpMin;
        }
        return result;
    }

    /**
     * Parses each recorded pace with PaceUtils and returns {fastest, mean, slowest}, formatted
     * back to strings. Zero paces are skipped, and an empty list leaves all three entries null.
     */
    private String[] getPaceStats() {
        int size = 0;
        int max = 0;
        int min = 1000;

        int sum = 0;
        String[] result = new String[3];
        if (!currentPaceList.isEmpty()) {
            size = currentPaceList.size();
            int temp;
            for (int i = 0; i < size; i++) {
                temp = PaceUtils.parsePace(currentPaceList.get(i));
                if (temp == 0) continue;
                sum += temp;
                if (max < temp) {
                    max = temp;
                }
                if (min > temp) {
                    min = temp;
                }
            }
            // 配速越小速度越快，所以最大速度对应最小配速
            result[0] = PaceUtils.formatPace(min);
            result[1] = PaceUtils.formatPace((int) (sum * 1f / size));
            result[2] = PaceUtils.formatPace(max);
        }
        return result;
    }

    /**
     * Creates the shared event on first use and only sets its state, so data from earlier posts
     * stays on it.
     */
    private SportEvent obtainEvent(int state) {
        if (sportEvent == null)
            sportEvent = new SportEvent();
        sportEvent.setState(state);

        return sportEvent;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Events are dropped until setSportType has been called.
        if (sensor != null && sportType != null) {
            switch (sensor.getType()) {
                //加速度传感器，用来判断是否移动
                case Sensor.TYPE_ACCELEROMETER:
                    // Accelerometer samples are handled even while paused, so movement during a
                    // pause is still noticed.
                    checkMotion(event);
                    break;
                case Sensor.TYPE_STEP_DETECTOR:
                case Sensor.TYPE_STEP_COUNTER:
                    if (!active)
                        break;
                    handleStepEvent(event);
                    break;
            }
        }
    }

    @Override
    public void onTick(int totalTime) {
        this.sportTime = totalTime;
        kmSplitSeconds++;
        if (isStill) //静止计时
            staticSeconds++;
        publishSportTime();
    }

    private void handleStepEvent(SensorEvent event) {

        // Steps are summed even while still, but distance is recomputed only while the phone is
        // moving.
        int stepDelta = calcStepDelta(event);
        if (stepDelta > 0) totalSteps += stepDelta;

        if (totalSteps > 0 && !isStill) { //静止状态不计算
            if (sportType == SportType.IndoorRunning) {//室内跑
                // Stride is 0.45 × height in cm, so 1000 steps at 170 cm give 1000 × 76.5 / 100 =
                // 765 m.
                mileage = (int) (totalSteps * (height * 0.45f) / 100);
                if (mileage > 0) {
                    currentPace = PaceUtils.getPace(sportTime, mileage);

                    // The pace covers the whole session. The zero pace string is not stored, so it
                    // never enters the statistics.
                    if (!currentPace.equals("0'00''")) {
                        currentPaceList.add(currentPace);
                    }
                    if (lastMileage != mileage) {
                        // Distance gained since the last update accumulates. At 1000 m or more, a
                        // split pace is recorded over kmSplitSeconds and only the excess is kept:
                        // for example, 980 + 40 = 1020 records a split for 1020 m and leaves 20.
                        splitRemainder += NumberUtils.round(mileage - lastMileage, 2);
                        if (splitRemainder >= 1000) {
                            String splitPace = PaceUtils.getPace(kmSplitSeconds, splitRemainder);
                            if (!splitPace.equals("0'00''")) {
                                kmPaceList.add(splitPace);
                            }
                            splitRemainder %= 1000;
                            kmSplitSeconds = 0;
                        }
                        lastMileage = mileage;
                    }

                    calories = CalorieCalculator.calculate(weight, mileage, sportTime, sportType);
                    // Steps are re-estimated from distance with the stride truncated to whole cm
                    // (76 for 170 cm). That gives steps per minute, with minutes floored and at
                    // least 1, and currentIntensity as distance per step in cm.
                    int steps = mileage * 100 / (int) (height * 0.45);//按步长估算步数
                    int minutes = (int) (sportTime / 60f);
                    if (minutes == 0) {
                        minutes = 1;
                    }
                    int aveBp = (int) (steps * 1.0 / minutes);
                    if (aveBp > 0) {
                        bpList.add(aveBp);
                    }
                    if (steps == 0)
                        currentIntensity = 0;
                    else
                        currentIntensity = mileage * 100 / steps;
                    if (currentIntensity > 0) {
                        intensityList.add(currentIntensity);
                    }
                    publishSportData(2, mileage, "SENSOR发送数据:");
                }
            } else if (gpsSignal < 1) { //户外无GPS时由步数计算距离
                if (stepPending) {
                    stepPending = false;
                }
                outdoorDistance = (int) (totalSteps * (height * 0.45f) / 100);

                int distance = mileage + outdoorDistance;
                if (distance > 0) {
                    currentPace = PaceUtils.getPace(sportTime, distance);

                    if (!currentPace.equals("0'00''")) {
                        currentPaceList.add(currentPace);
                    }
                    if (lastMileage != outdoorDistance) {
                        splitRemainder += NumberUtils.round(outdoorDistance - lastMileage, 2);
                        if (splitRemainder >= 1000) {
                            String splitPace = PaceUtils.getPace(kmSplitSeconds, splitRemainder);
                            if (!splitPace.equals("0'00''")) {
                                kmPaceList.add(splitPace);
                            }
                            splitRemainder %= 1000;
                            kmSplitSeconds = 0;
                        }
                        lastMileage = outdoorDistance;
                    }

                    calories = CalorieCalculator.calculate(weight, distance, sportTime, sportType);
                    int steps = distance * 100 / (int) (height * 0.45);//按步长估算步数
                    int minutes = (int) (sportTime / 60f);
                    if (minutes == 0) {
                        minutes = 1;
                    }
                    int aveBp = (int) (steps * 1.0 / minutes);
                    if (aveBp > 0) {
                        bpList.add(aveBp);
                    }
                    if (steps == 0)
                        currentIntensity = 0;
                    else
                        currentIntensity = distance * 100 / steps;
                    if (currentIntensity > 0) {
                        intensityList.add(currentIntensity);
                    }
                    publishSportData(2, distance, "SENSOR发送数据:");
                }
            }
        }

    }

    /**
     * Posted on every tick, and when movement is seen during a pause, carrying the running seconds
     * and the still seconds.
     */
    protected void publishSportTime() {
        sportEvent = obtainEvent(4);
        sportEvent.setSportTime(sportTime);
        sportEvent.setPhoneStaticTime(staticSeconds);
        EventBus.getDefault().post(sportEvent);
    }

    private void checkMotion(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long now = System.currentTimeMillis();
            long interval = now - lastAccelTime;
            if (interval < 200)
                return; //事件间隔太短，就不处理，减少多余计算

            double acc = 0.0f;
            lastAccelTime = now;
            float x1 = event.values[0];
            float y1 = event.values[1];
            float z1 = event.values[2];
            float accX = x1 - lastAccelX;
            float accY = y1 - lastAccelY;
            float accZ = z1 - lastAccelZ;

            lastAccelX = x1;
            lastAccelY = y1;
            lastAccelZ = z1;
            // The size of the change between successive samples is divided by the interval in ms,
            // and the threshold is 0.03 per ms. For example, a change of 9 over 250 ms gives 0.036
            // and counts as moving.
            acc = Math.sqrt(accX * accX + accY * accY + accZ * accZ);
            acc = acc / interval;
            if (acc * 10000 >= 300) {
                //手机在运动，不是静止状态
                isStill = false;
                staticSeconds = 0;
                if (!active) { // 暂停状态下检测到移动，发布运动时间事件
                    publishSportTime();
                }
            } else
                isStill = true;
        }
    }

    /**
     * A level below 1 switches outdoor sports to step-based distance in handleStepEvent. The level
     * is also posted as a state-5 event.
     */
    public void updateGpsSignal(int signal) {
        this.gpsSignal = signal;
        sportEvent = obtainEvent(5);
        sportEvent.setGpsSignal(this.gpsSignal);
        EventBus.getDefault().post(sportEvent);
    }


    /**
     * Fills the shared event's data with speed, altitude, distance, calories, pace statistics,
     * steps and steps-per-minute statistics. mile is the distance in metres used for the outdoor
     * step estimate.
     */
    protected void publishSportData(int status, int mile, String method) {
        long now = System.currentTimeMillis();
        if (now - lastDataTime < 1000L && status != 3) {
            return;//>=1秒才发布，结束事件除外
        }
        lastDataTime = now;

        sportEvent = obtainEvent(status);
        SportDataEvent sportEventData = sportEvent.getSportEventData();

        sportEventData.setSpeedGps(speedGps);
        sportEventData.setAltitude(altitude);
        sportEventData.setMile(mile);
        sportEventData.setCalorie(calories);
        sportEventData.setCurrentSpeed(currentPace);

        String[] paceStats = getPaceStats();
        String maxCurrentSpeed = paceStats[0];//速度最大值
        String avepace = paceStats[1];//速度平均值
        String minCurrPace = paceStats[2];//速度最小值

        sportEventData.setMaxCurrentSpeed(maxCurrentSpeed);
        sportEventData.setAveCurrentSpeed(avepace);
        sportEventData.setMinCurrentSpeed(minCurrPace);


        int[] bpStats = null;
        if (sportType == SportType.IndoorRunning) {//室内跑
            sportEventData.setStep(totalSteps); // step仅是传感器监听到的数据的步数
            bpStats = getBpStats();
        } else {//户外
            if (sportType == SportType.Cycling) {//骑车不显示步数
                sportEventData.setStep(0);
                bpStats = null;
            } else { //按跑步计算
                sportEventData.setStep(PaceUtils.getSteps(height, mile));
                bpStats = getBpStats();
            }
        }
        if (bpStats == null) {
            sportEventData.setMaxBp(0);
            sportEventData.setAveBp(0);
            sportEventData.setMinBp(0);
        } else {
            int bpMax = bpStats[0];
            int bpAve = bpStats[1];
            int bpMin = bpStats[2];
            sportEventData.setMaxBp(bpMax);
            sportEventData.setAveBp(bpAve);
            sportEventData.setMinBp(bpMin);
        }

        sportEvent.setSportEventData(sportEventData);
        EventBus.getDefault().post(sportEvent);
    }

    protected void postStateSix() {
        sportEvent = obtainEvent(6);
        EventBus.getDefault().post(sportEvent);
    }

    protected void publishStart() {
        sportEvent = obtainEvent(1);
        EventBus.getDefault().post(sportEvent);
    }

    public void setSportType(SportType type) {
        sportType = type;
    }

    /**
     * Weights of 20 or less and heights of 100 or less are ignored, leaving the previous values
     * (60 kg and 170 cm after a reset).
     */
    public void setWeightHeight(int weight, int height) {
        if (weight > 20)
            this.weight = weight;
        if (height > 100)
            this.height = height;
    }

    /**
     * Setting firstEvent makes the next step event take a new baseline, so steps taken during the
     * pause are not counted.
     */
    public void resume() {
        active = true;
        firstEvent = true;
        staticSeconds = 0;
    }

    /**
     * The final data uses status 3, which bypasses the one-second throttle, and it is posted
     * before resetState clears the figures.
     */
    public void finish() {
        if (sportType == SportType.IndoorRunning) {
            publishSportData(3, mileage, "结束运动:");
        } else {//户外加上由步数计算的距离
            publishSportData(3, mileage + outdoorDistance, "结束运动:");
        }
        resetState();
    }

    /**
     * Stops only step handling; SportService pauses the timer separately.
     */
    public void pause() {
        active = false;
        staticSeconds = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
