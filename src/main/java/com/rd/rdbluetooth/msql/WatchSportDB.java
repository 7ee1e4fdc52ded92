/*
 * Stores and queries workout records (SportBean) and their track points (PointBean) with LitePal.
 * Records made on the phone are kept under the fixed PHONE_ADDRESS with devicesType 0, and the
 * history and day queries match either the device address or that phone address. savePhoneSport
 * upserts a phone record keyed by timestamp and sport mode. It then calls savePointList, which
 * reads that record again and saves only the track points not yet attached to it. Deletion removes
 * a record's points before the record itself.
 */
package com.rd.rdbluetooth.msql;

import com.amap.api.maps.model.LatLng;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.litepal.PointBean;
import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchSportDB {

    /**
     * Pseudo device address for workouts recorded on the phone, so that they can be queried
     * alongside watch data yet told apart from it.
     */
    private static final String PHONE_ADDRESS = "PH:PH:PH:PH:PH";

    /**
     * 删除单次运动的数据连数据库
     */
    public static void deleteSportHistory(SportBean sportBean) {
        // The associated points are deleted one by one before the record itself.
        List<PointBean> pointsList = sportBean.getPointsList();
        if (!pointsList.isEmpty()) {
            //先删除所有关联数据
            for (PointBean mPointBean : pointsList) {
                mPointBean.delete();
            }
        }
        //再删除本地
        sportBean.delete();
    }

    /**
     * 获取运动列表,包括手表和手机数据
     *
     * @param address 设备id
     */
    public static List<SportBean> getHistoryData(String address) {
        // The eager flag true loads each record's associated points; both device and phone records
        // are returned, newest first.
        return LitePal.where("address = ? or address = ?", address, PHONE_ADDRESS).order("watchDate desc")
                .find(SportBean.class, true);
    }

    /**
     * 获取历史最佳运动类型成绩
     *
     * @param sportModel 运动类型
     */
    public static SportBean getPhoneSportBestByModel(int sportModel) {
        // Only devicesType 0 records are ranked: the greatest distance wins and ties go to the
        // newest. Points are not loaded, and an empty SportBean replaces a missing result.
        SportBean sportBean = LitePal.where("sportMode = ? and devicesType = ?"
                , String.valueOf(sportModel), "0")
                .order("distance desc,watchDate desc").findFirst(SportBean.class, false);
        if (sportBean == null) {
            return new SportBean();
        }
        return sportBean;
    }

    /**
     * 获取指定时间的手机运动数据
     *
     * @param maxTime   时间戳
     * @param sportMode 运动类型
     */
    public static SportBean getPhoneSportByDateModel(long maxTime, int sportMode) {
        // Exact phone-record lookup that loads points eagerly and returns null when nothing
        // matches.
        return LitePal.where("address = ? and watchDate = ? and sportMode = ? and devicesType = ?", PHONE_ADDRESS
                , String.valueOf(maxTime), String.valueOf(sportMode), String.valueOf(0)).findFirst(SportBean.class, true);
    }

    /**
     * 获取指定时间的运动数据
     *
     * @param maxTime     时间戳
     * @param sportMode   运动类型
     * @param devicesType 设备类型
     */
    public static SportBean getDaySportByModelType(String address, long maxTime, int sportMode, int devicesType) {
        // Address, timestamp, mode and type must all match; points are loaded. savePhoneSport and
        // savePointList both use this as their upsert key.
        return LitePal.where("address = ? and watchDate = ? and sportMode = ? and devicesType = ?"
                , address, String.valueOf(maxTime), String.valueOf(sportMode), String.valueOf(devicesType))
                .order("watchDate desc").findFirst(SportBean.class, true);
    }

    /**
     * 根据id获取运动详情
     *
     * @param id 运动记录id
     */
    public static SportBean getSportBeanForId(int id) {
        // Eager lookup by primary key that never returns null; an empty SportBean stands in for a
        // missing id.
        SportBean mSportBean = LitePal.where("id = ?", String.valueOf(id)).order("watchDate desc").findFirst(SportBean.class, true);
        if (mSportBean == null) {
            mSportBean = new SportBean();
        }
        return mSportBean;
    }

    /**
     * 保存(更新)手机的运动数据和经纬度
     */
    public static void savePhoneSport(int sportModel, long maxTime, int time, int diss, float calorie, int stepNum,
                                      String mCurrentSpeed, String maxCurrentSpeed, String aveCurrentSpeed
            , String minCurrentSpeed, int maxBp, int aveBp, int minBp, List<LatLng> pointList) {

        // An existing phone record with the same timestamp and mode is updated in place rather
        // than duplicated; otherwise a new one is created.
        SportBean mBean = getDaySportByModelType(PHONE_ADDRESS, maxTime, sportModel,0);
        if (mBean == null) {
            mBean = new SportBean();
        }

        mBean.setAddress(PHONE_ADDRESS);
        mBean.setWatchDate(maxTime);
        mBean.setDataText("");
        mBean.setDistance(diss);
        mBean.setSportMode(sportModel);
        mBean.setSportTime(time);
        mBean.setCalorie(calorie);
        mBean.setDevicesType(0);
        mBean.setStep(stepNum);
        mBean.setmCurrentSpeed(mCurrentSpeed);
        mBean.setMaxCurrentSpeed(maxCurrentSpeed);
        mBean.setAveCurrentSpeed(aveCurrentSpeed);
        mBean.setMinCurrentSpeed(minCurrentSpeed);
        mBean.setMaxBp(maxBp);
        mBean.setAveBp(aveBp);
        mBean.setMinBp(minBp);
        // The record has to be stored here first, because savePointList finds it again by query
        // and returns early if it is missing.
        mBean.saveToDate();

        savePointList(sportModel, maxTime, 0, pointList);
    }

    /**
     * 保存经纬度轨迹,会对经纬度进行去重
     *
     * @param sportModel  运动类型
     * @param maxTime     时间戳
     * @param devicesType 设备类型
     * @param pointList   传入的经纬度集合
     */
    private static void savePointList(int sportModel, long maxTime, int devicesType, List<LatLng> pointList) {
        // An empty track returns early, and so does a missing record, since the points need a
        // record to attach to.
        if (pointList.isEmpty()) {
            return;
        }
        SportBean mBean = getDaySportByModelType(PHONE_ADDRESS, maxTime, sportModel,devicesType);
        if (mBean == null) {
            return;
        }

        // Keeps only the points that have no exact latitude/longitude match among the record's
        // stored points.
        List<PointBean> list = getAddPointsList(pointList, mBean.getPointsList());
        if (list.isEmpty()) {
            return;
        }
        // The new points are saved as rows first and only then attached to the record.
        LitePal.saveAll(list);

        // The new points are split with chunk size 500. For each chunk, the record's point list is
        // set to that chunk and the record is saved, so the links are written chunk by chunk.
        List<List<PointBean>> splitList = ByteUtils.splitIntoChunks(list, 500);
        if (splitList.isEmpty()) {
            return;
        }
        for (int i = 0; i < splitList.size(); i++) {
            List<PointBean> mTempList = splitList.get(i);
            mBean.setPointsList(mTempList);
            mBean.saveToDate();
        }

    }

    /**
     * 传入新的经纬度集合和本地集合进行对比取差集
     *
     * @param pList        传入经纬度集合
     * @param locationList 本地经纬度集合
     * @return 差集
     */
    private static List<PointBean> getAddPointsList(List<LatLng> pList, List<PointBean> locationList) {
        // With no stored points, every incoming point is converted. Otherwise each incoming point
        // is scanned against the stored list: an exact match breaks out and skips it, and the
        // point is added only when the scan reaches the last stored point without a match.
        // Coordinates are compared with exact double equality, and repeats within pList itself are
        // not filtered.
        List<PointBean> list = new ArrayList<>();
        if (locationList.isEmpty()) {
            for (LatLng pointBean : pList) {
                list.add(new PointBean(pointBean.latitude, pointBean.longitude));
            }
        } else {
            for (LatLng pointBean : pList) {
                for (int i = 0; i < locationList.size(); i++) {
                    PointBean mPointBean = locationList.get(i);
                    if (mPointBean.getLatitude() != pointBean.latitude || mPointBean.getLongitude() != pointBean.longitude) {
                        if (i == locationList.size() - 1) {
                            list.add(new PointBean(pointBean.latitude, pointBean.longitude));
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Maps a device event to the devicesType code: 0 for a null event, 1 when isMtkDevice is true,
     * 2 when isNordicDevice is true, and 0 otherwise.
     */
    public static int getDeviceType(ChangesDeviceEvent changesDeviceEvent){
        if(changesDeviceEvent == null){
            return 0;
        }else {
            if(changesDeviceEvent.getBleBase().isMtkDevice()){
                return 1;
            }else if(changesDeviceEvent.getBleBase().isNordicDevice()){
                return 2;
            }
        }
        return 0;
    }

    /**
     * 获取一天最新的一条运动数据,包括手机,手环,手表数据
     *
     * @param address 记录地址用于区分
     * @param date    yyyy-MM-dd
     */
    public static SportBean getDaySportFirst(String address, String date) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");

        // Latest record of the day across the device and phone addresses; points are not loaded.
        return LitePal.where("(address = ? or address = ?) and watchDate between ? and ?"
                , address, PHONE_ADDRESS, beginTime + "", endTime + "")
                .order("watchDate desc").findFirst(SportBean.class,false);
    }

    /**
     * 获取一天的某种类型的运动第一条,包括手机,手环,手表数据
     *
     * @param address   记录地址用于区分
     * @param date      yyyy-MM-dd
     * @param sportMode 运动类型
     */
    public static SportBean getDaySportFirstByModel(String address, String date, int sportMode) {
        long beginTime = DateUtils.parseDateTimeToMillis(date + " 00:00:00");
        long endTime = DateUtils.parseDateTimeToMillis(date + " 23:59:59");

        // Same day window restricted to one sport mode; since results are ordered newest first,
        // findFirst gives the day's latest record of that mode.
        return LitePal.where("(address = ? or address = ?) and sportMode = ? and watchDate between ? and ?"
                , address, PHONE_ADDRESS, String.valueOf(sportMode), beginTime + "", endTime + "")
                .order("watchDate desc").findFirst(SportBean.class,false);
    }
}
