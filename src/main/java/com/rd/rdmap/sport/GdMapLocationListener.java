/*
 * Filters AMap fixes during an outdoor workout and turns accepted ones into route points,
 * distance, pace, calories and intensity values kept in SportTracker's fields. onLocationChanged
 * drops indoor runs, weak GPS and failed fixes, copies the fix into shared fields and passes it to
 * processLocation. That method asks acceptLocation whether the fix respects a speed limit; after a
 * rejection it uses isValidSegment to decide whether the distance still counts. acceptLocation
 * keeps a smoothed anchor and, after a jump, a candidate track that replaces the anchor once five
 * consistent points arrive. reset clears this state between workouts.
 */
package com.rd.rdmap.sport;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.PaceUtils;

import java.util.ArrayList;
import java.util.List;

public class GdMapLocationListener extends SportTracker implements AMapLocationListener {

    /**
     * GPS筛选
     */
    //经纬度信息集合
    private ArrayList<LatLng> pathPoints = new ArrayList<>();
    // 用于存放已经接受到的的经纬度点
    private ArrayList<AMapLocation> acceptedLocations = new ArrayList<>();
    // 用于存放待处理的数据
    private List<AMapLocation> pendingBatch = new ArrayList<>();
    // 用于存放计算后的点，用于判断距离是否符合标准,list容量为四后计算平均值
    private List<AMapLocation> candidateLocations = new ArrayList<>();
    /**
     * Speed of each fix in acceptedLocations, index for index, since both lists are always added
     * to and cleared together.
     */
    private ArrayList<Float> speedList = new ArrayList<>();

    //横纵坐标标签
    private List<String> latLabels = new ArrayList<>();
    private List<String> lngLabels = new ArrayList<>();
    //速度
    private List<Float> speedRecords = new ArrayList<>();
    //分段距离
    private List<Integer> segmentDistances = new ArrayList<>();
    //海拔
    private List<Double> altitudes = new ArrayList<>();

    //状态标识、上次有效位置、坐标点计数、已平滑处理的点集合
    private Boolean isFirstFix = true;
    /**
     * Smoothed anchor for the speed check; updated in place, and replaced by the candidate track's
     * point when that track wins.
     */
    private AMapLocation lastAcceptedLocation = new AMapLocation("");
    /**
     * Never lowered before reset, so once it passes 3 every fix within the limit is accepted at
     * once.
     */
    private int acceptedCount = 0;
    private List<AMapLocation> smoothedLocations = new ArrayList<>();
    /**
     * False after a rejected fix whose segment failed isValidSegment; gates the flags at the end
     * of processLocation.
     */
    private boolean lastSegmentValid = true;
    /**
     * Meters, rounded to two decimals; unlike mileage it also grows for rejected fixes whose
     * segment is judged plausible.
     */
    private double totalDistance = 0;
    private int kmCount = 0;
    private Context context;

    /**
     * 初始化
     * @param context 上下文
     */
    public GdMapLocationListener(Context context) {
        this.context = context;
    }

    /**
     * 判断两点之间区间是否满足条件
     * @param prevTime 前一个时间点
     * @param currentTime 当前时间点
     * @param nextTime 下一个时间点
     * @param segmentDistance 区间内的距离
     * @param prevSpeed 前一个点的速度
     * @param currentSpeed 当前点的速度
     * @return 返回区间是否满足条件
     */
    private boolean isValidSegment(
            long prevTime, long currentTime, long nextTime,
            double segmentDistance, float prevSpeed, float currentSpeed) {

        // Integer division drops partial seconds: 9,800 ms counts as 9 s and still falls in the
        // under-10-second case.
        long time1 = (currentTime - prevTime) / 1000; // 前一个时间差
        long time2 = (nextTime - currentTime) / 1000; // 后一个时间差
        // Estimates are whole seconds times the reported speed, e.g. 8 s at 3 m/s gives 24 m.
        double distance1 = time1 * prevSpeed;    // 前一距离
        double distance2 = time2 * currentSpeed; // 后一距离
        if(time1 < 10){
            if(time2 < 10){// 前一距离.., 后一距离.., 距离..
                // Both gaps short: all three distances must be under 100 m.
                return distance1 < 100 && distance2 < 100 && segmentDistance < 100;
            }
            // Short gap then long gap: the first estimate must be under 100 m and the second over
            // 200 m; 5 s at 3 m/s (15 m) then 30 s at 8 m/s (240 m) passes.
            if(!(distance1 < 100) || !(distance2 > 200)){
                return false;
            }
            // It then passes if the second gap is at least 60 s or the segment is at most 1,500 m;
            // the example above with a 2,000 m segment fails.
            return time2 >= 60 || !(segmentDistance > 1500);

        }
        if(time2 < 10) {// 前一距离 , 后一距离
            // Long gap then short gap: the first estimate must exceed 200 m and the second stay
            // under 100 m.
            return (distance1 > 200) && (distance2 < 100);
        }
        // Both gaps long: only a segment over 1,500 m with a second gap under 60 s fails.
        return time2 >= 60 || !(segmentDistance > 1500);
    }

    /**
     * 判断是否接受定位点
     * @param location 定位点
     * @return 根据当前速度判断是否是接受当前经纬度点
     */
    private boolean acceptLocation(AMapLocation location) {
        // The first fix after a reset becomes the anchor and is accepted at once.
        if(isFirstFix){
            isFirstFix = false;
            lastAcceptedLocation.setLatitude(location.getLatitude());
            lastAcceptedLocation.setLongitude(location.getLongitude());
            lastAcceptedLocation.setTime(location.getTime());
            AMapLocation smoothed = new AMapLocation("");
            smoothed.setLatitude(location.getLatitude());
            smoothed.setLongitude(location.getLongitude());
            smoothed.setTime(location.getTime());
            pendingBatch.add(smoothed);
            acceptedCount++;
            return true;
        }

        if(pendingLocation == null){
            long timeDiff = location.getTime() - lastAcceptedLocation.getTime();
            // The limit scales with whole seconds since the anchor; under one second it is 0 m, so
            // any movement counts as a jump.
            long maxAllowed = calculateMaxDistance(timeDiff);

            float distance = AMapUtils.calculateLineDistance(
                    new LatLng(lastAcceptedLocation.getLatitude(), lastAcceptedLocation.getLongitude()),
                    new LatLng(location.getLatitude(), location.getLongitude()));

            // A jump does not discard the fix: it starts a candidate track that may later replace
            // the anchor.
            if(distance > maxAllowed){// 距离不成立,该点进入candidateLocations,等待判断
                pendingLocation = new AMapLocation("");
                pendingLocation.setLatitude(location.getLatitude());
                pendingLocation.setLongitude(location.getLongitude());
                pendingLocation.setTime(location.getTime());
                candidateLocations.add(pendingLocation);
                return false;
            }



            AMapLocation processed = new AMapLocation("");
            processed.setLatitude(location.getLatitude());
            processed.setLongitude(location.getLongitude());
            processed.setTime(location.getTime());
            pendingBatch.add(processed);
            acceptedCount++;

            // 平滑更新
            lastAcceptedLocation.setLatitude(lastAcceptedLocation.getLatitude() * 0.2 + location.getLatitude() * 0.8);
            lastAcceptedLocation.setLongitude(lastAcceptedLocation.getLongitude() * 0.2 + location.getLongitude() * 0.8);
            lastAcceptedLocation.setTime(location.getTime());
            lastAcceptedLocation.setSpeed(location.getSpeed());

            // Fixes two and three wait in pendingBatch and return false; the fourth moves the
            // batch into smoothedLocations and returns true.
            if(acceptedCount > 3){
                smoothedLocations.addAll(pendingBatch);
                pendingBatch.clear();
                return true;
            }
            return false;

        } else {
            long timeDiff = location.getTime() - pendingLocation.getTime();
            // Candidate tracks use a fixed 16 m per whole second, whatever the sport type.
            long maxAllowed = timeDiff / 1000 * 16;

            float distance = AMapUtils.calculateLineDistance(
                    new LatLng(pendingLocation.getLatitude(), pendingLocation.getLongitude()),
                    new LatLng(location.getLatitude(), location.getLongitude()));

            // A fix far from the candidate restarts the track from this fix.
            if(distance > maxAllowed){// 该点偏离候选点
                candidateLocations.clear();
                pendingLocation = new AMapLocation("");
                pendingLocation.setLatitude(location.getLatitude());
                pendingLocation.setLongitude(location.getLongitude());
                pendingLocation.setTime(location.getTime());
                candidateLocations.add(pendingLocation);
                return false;
            }

            AMapLocation candidate = new AMapLocation("");
            candidate.setLatitude(location.getLatitude());
            candidate.setLongitude(location.getLongitude());
            candidate.setTime(location.getTime());
            candidateLocations.add(candidate);

            // 平滑候选点
            pendingLocation.setLatitude(pendingLocation.getLatitude() * 0.2 + location.getLatitude() * 0.8);
            pendingLocation.setLongitude(pendingLocation.getLongitude() * 0.2 + location.getLongitude() * 0.8);
            pendingLocation.setTime(location.getTime());
            pendingLocation.setSpeed(location.getSpeed());

            // The fifth consistent candidate switches the anchor to this track; the earlier batch
            // is kept only if more than four fixes were accepted, otherwise dropped.
            if(candidateLocations.size() > 4){
                if(acceptedCount > 4){
                    smoothedLocations.addAll(pendingBatch);
                } else {
                    pendingBatch.clear();
                }
                smoothedLocations.addAll(candidateLocations);

                candidateLocations.clear();
                // Clearing pendingLocation sends the next fix back to the anchor branch.
                lastAcceptedLocation = pendingLocation;
                pendingLocation = null;

                return true;
            }
            return false;
        }
    }

    /**
     * 根据时间不同计算最大允许的距离
     * @param timeDiff 时间差
     * @return 返回最大允许的距离
     */
    private long calculateMaxDistance(long timeDiff) {
        // 按运动类型取每秒允许的最大距离
        long maxAllowed = timeDiff/1000 * 22;
        // Default 22 m/s; Go 15, Cycling 70, Mountaineering 12. For 3,500 ms (3 s) that gives 66 m
        // by default or 210 m when cycling.
        switch (sportType){
            case Go:
                maxAllowed = timeDiff/1000 * 15;
                break;
            case Cycling:
                maxAllowed = timeDiff/1000 * 70;
                break;
            case Mountaineering:
                maxAllowed = timeDiff/1000 * 12;
                break;
        }
        return maxAllowed;
    }

    /**
     * 合并所有点
     * @param newPoint 新的经纬度点
     */
    private void addPoint(LatLng newPoint) {
        // Each added point is appended to the shared route and the whole route saved through
        // SportHelper before postStateSix runs.
        routePoints.add(newPoint);
        SportHelper.saveLocationPoints(context,routePoints);

        postStateSix();
    }

    /**
     * 根据 AMapLocation 处理过滤GPS数据
     * AMapLocation.getLatitude() 获取纬度
     * AMapLocation.getLongitude() 获取经度
     * AMapLocation.getAddress()   获取地址信息
     * @param location 定位点
     */
    private void processLocation(AMapLocation location) {
        if (!active) {
            return;
        }

        // Empty route: the first accepted fix seeds the route, pathPoints, both label lists and
        // the speed records.
        if (routePoints.isEmpty()) {

            // distanceMeters and distanceKm hold the fix's latitude and longitude, set in
            // onLocationChanged.
            LatLng initialPoint = new LatLng(distanceMeters, distanceKm);
            if (acceptLocation(location)) {
                addPoint(initialPoint);

                pathPoints.add(initialPoint);

                latLabels.add("" + distanceMeters);
                lngLabels.add("" + distanceKm);
                speedRecords.add(speedGps);

                acceptedLocations.add(location);
                speedList.add(speedGps);
            }
        }else{
            LatLng currentPoint = new LatLng(distanceMeters, distanceKm);
            List<LatLng> lastPoints = routePoints;
            // Straight-line meters from the last route point, truncated to int; counted only in
            // the later branches.
            int segmentDistance = (int) AMapUtils.calculateLineDistance(lastPoints.get(lastPoints.size() - 1), currentPoint);
            // The first fix after the started flag is added without counting any distance.
            if (started){
                started = false;
                if (acceptLocation(location)) {
                    addPoint(currentPoint);
                    acceptedLocations.add(location);
                    speedList.add(speedGps);
                }
            }else if (acceptedLocations.size() < 2) {// 避免长时间定位不稳定的数据
                if (acceptLocation(location)) {
                    addPoint(currentPoint);
                    acceptedLocations.add(location);
                    speedList.add(speedGps);
                }else{
                    routePoints.clear();
                    acceptedLocations.clear();
                    speedList.clear();
                }
            }else{
                // acceptedLocations holds at least two fixes here, which the rejection branch
                // needs for prevTime.
                if(acceptLocation(location)){
                    lastSegmentValid = true;
                    totalDistance = NumberUtils.round(totalDistance+segmentDistance,2);
                    segmentDistances.add(segmentDistance);

                    addPoint(currentPoint);
                    speedRecords.add(speedGps);
                    mileage += segmentDistance;
                    splitRemainder += segmentDistance;
                    calories = CalorieCalculator.calculate(weight,mileage,sportTime,sportType);
                    String currentSpeedString = PaceUtils.formatPace(sportTime,mileage);//显示配速 min
                    // A zero pace returns early, after distance and calories were updated but
                    // before the labels, intensity, list updates and the publish call below.
                    if(currentSpeedString.equals("0'00''")){
                        return;
                    }
                    currentPace = currentSpeedString;
                    currentPaceList.add(currentPace);
                    // Each full kilometer closes a split: splitRemainder 1,250 adds one to
                    // kmCount, keeps 250 m and resets kmSplitSeconds; that point's labels get a KM
                    // suffix.
                    if(splitRemainder >=1000){
                        String kmPace = PaceUtils.formatPace(kmSplitSeconds, splitRemainder);
                        if(!kmPace.equals("0'00''")){
                            kmPaceList.add(kmPace);
                        }
                        kmCount += (int) (splitRemainder / 1000);
                        splitRemainder = splitRemainder % 1000;
                        kmSplitSeconds = 0;

                        latLabels.add(distanceMeters+"KM"+kmCount);
                        lngLabels.add(distanceKm+"KM"+kmCount);
                    }else{
                        latLabels.add(""+distanceMeters);
                        lngLabels.add(""+distanceKm);
                    }

                    //开始计算强度心率的东西
                    int mMaxHr = (int) (height * 0.45);
                    int m = mileage * 100 / mMaxHr;
                    int minute = (int) (sportTime / 60.0f);
                    // Less than a minute of sport time counts as one minute, so the division below
                    // is never by zero.
                    if(minute==0){
                        minute = 1;
                    }
                    int curbpvalue = (int) (m*1.0/minute);
                    if(curbpvalue >0){
                        bpList.add(curbpvalue);
                    }
                    if (m == 0) {
                        currentIntensity = 0;
                    } else {
                        // The int cast applies before dividing: totalDistance 1,520 gives 152,000
                        // / 2,000 = 76.
                        currentIntensity = (int) (totalDistance * 100)/ m;
                    }
                    if(currentIntensity >0){
                        intensityList.add(currentIntensity);
                    }

                    acceptedLocations.add(location);
                    speedList.add(speedGps);
                }else{
                    // The two latest accepted fixes and this fix give the two time gaps; the
                    // latest stored speed and this fix's speed give the two estimates.
                    long prevTime = acceptedLocations.get(acceptedLocations.size() - 2).getTime();
                    long currentTime = acceptedLocations.get(acceptedLocations.size() - 1).getTime();
                    long nextTime = location.getTime();
                    double distance1 = segmentDistance;

                    if(isValidSegment(prevTime, currentTime, nextTime
                            ,distance1, speedList.get(speedList.size() - 1), speedGps)){//上下两段合理
                        // 总里程继续累加

                        lastSegmentValid = true;
                        // totalDistance grows once the segment looks plausible, even though
                        // acceptLocation rejected the fix above; mileage grows only on acceptance.
                        totalDistance = NumberUtils.round(totalDistance+distance1,2);
                        segmentDistances.add(segmentDistance);

                    }else{// 该点"上一段记录作废的情况"
                        // The segment is counted nowhere, and the flags at the end of the method
                        // are not set for this fix.
                        lastSegmentValid = false;
                    }
                }

            }

        }
        // Runs for every fix that reaches this point, rejected ones included, reporting mileage
        // plus outdoorDistance.
        publishSportData(2,mileage+outdoorDistance,"GDMAP发送数据:");

        // Raised only once some mileage exists and the latest rejected segment, if any, was judged
        // plausible.
        if(mileage>0 && lastSegmentValid ){
            firstEvent = true;
            stepPending = true;
        }
    }

    /**
     * Head of the candidate track; null while the anchor is trusted, which picks acceptLocation's
     * branch.
     */
    private AMapLocation pendingLocation;

    /**
     * 高德定位回调
     * location.getLatitude()   获取纬度
     * location.getLongitude()  获取经度
     * location.getAccuracy()   获取精度信息
     * location.getAddress()    地址，如果option中设置isNeedAddress为false，则没有此结果
     * location.getCountry()    国家信息
     * location.getProvince()   省信息
     * location.getCity()       城市信息
     * location.getDistrict()   城区信息
     * location.getStreet()     街道信息
     * location.getStreetNum()  街道门牌号信息
     * location.getCityCode()   城市编码
     * location.getAdCode()     地区编码
     * location.getAoiName()    获取当前定位点的AOI信息
     * location.getBuildingId() 获取当前室内定位的建筑物Id
     * location.getFloor()      获取当前室内定位的楼层
     * location.getGpsAccuracyStatus()  获取GPS的当前状态
     * location.getLocationType()   获取定位类型
     * @param location 地图定位信息
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (sportType == SportType.IndoorRunning) {// 室内跑步不处理定位
            return;
        }

        if (gpsSignal< 1) {
            return;//gps信号较差时不记录
        }

        // Only error-free fixes while active are used; altitude is recorded for each of them, even
        // if processLocation then rejects the fix.
        if (location != null &&active && location.getErrorCode() == 0) {
            distanceMeters = location.getLatitude();
            distanceKm = location.getLongitude();
            altitude = location.getAltitude();
            speedGps = location.getSpeed();// 瞬时速度
            location.getCity();
            location.getLocationType();
            location.getTime();
            altitudes.add(altitude);

            processLocation(location);
        }
    }

    /**
     * Clears the filter state, labels and saved route points so the next fix is handled as a first
     * fix.
     */
    public void reset(){
        pathPoints.clear();
        acceptedLocations.clear();
        pendingBatch.clear();
        candidateLocations.clear();
        speedList.clear();
        smoothedLocations.clear();

        latLabels.clear();
        lngLabels.clear();
        speedRecords.clear();
        segmentDistances.clear();
        altitudes.clear();

        isFirstFix = true;
        lastAcceptedLocation = new AMapLocation("");
        acceptedCount = 0;
        lastSegmentValid = true;
        totalDistance = 0;
        kmCount = 0;

        SportHelper.clearLocationPoints(context);
    }

}
