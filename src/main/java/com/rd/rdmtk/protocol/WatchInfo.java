/*
 * Decodes the GET code 0 device-info reply and starts the data sync. The constructor needs at
 * least 15 fields. It reads the dial triple from field 4, builds a version string, buckets field
 * 10, and reads units from field 5. It then sends the request codes whose sync flags are set. Any
 * shortfall returns early or is caught, which leaves later values at their defaults and skips the
 * requests.
 */
package com.rd.rdmtk.protocol;

import android.content.Context;

import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.bean.send.MtkWatchDialBean;
import com.rd.rdmtk.main.PedometerCommands;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

public class WatchInfo extends MtkPacket {

	private String version = "";
	/**
	 * These flags are assigned only here, so the getters always return them: the first seven are
	 * true and the rest false.
	 */
	private boolean hasDialSync = true;
	private boolean hasStepSync = true;
	private boolean hasHeartSync = true;
    private boolean hasSportSync = true;
    private boolean hasAlarmSync = true;
    private boolean hasChargeSync = true;
    private boolean hasSleepSync = true;
    private boolean hasNotifySync = false;
    private boolean hasUnitSync = false;
    private boolean hasConfigSync = false;
    private boolean hasSpotSync = false;
    private boolean hasExtraSync = false;
    private boolean hasTempSync = false;
    private boolean hasDeviceSync = false;

    private MtkWatchDialBean dialBean;
    private MtkUserBean userBean;

	/**
	 * Only typeIndex starts at -1, and nothing changes it. rawLevel, level and mode start at 0 and
	 * stay 0 if parsing stops before parseLevel.
	 */
	private int rawLevel, level, mode, typeIndex = -1;

    public WatchInfo(Context context, String[] result){
        super(PacketType.WatchInfo);

        // A short reply leaves an empty version, null dial and user beans, and no requests sent.
        if(result.length < 15){
            LogUtils.error("oo- GET,0协议长度异常 length:" + result.length);
            return;
        }

        try {

            String[] date = result[4].split("\\|");

            if(date.length < 3)
                return;

           dialBean = new MtkWatchDialBean(NumberUtils.toInt(date[0]),
                    NumberUtils.toInt(date[1]), NumberUtils.toInt(date[2]));

            String verDate = DateUtils.getTodayDate().replace("-", "");
            // For result[12] = "W" and result[3] = "12", the version is "W_V12_H1.0_" followed by
            // today's date with its dashes removed.
            this.version = result[12] + "_V"+ result[3] + "_H1.0_" + verDate;

            parseLevel(result);

            String[] un = result[5].split("\\|");
            // Fewer than six parts stops here, leaving userBean null and skipping the requests;
            // only the last four parts go into MtkUserBean.
            if(un.length < 6)
                return;
            final int unType = NumberUtils.toInt(un[0]);
            final int timeFormat = NumberUtils.toInt(un[1]);
            final int bpMode = NumberUtils.toInt(un[2]);
            final int hgUnit = NumberUtils.toInt(un[3]);
            final int wgUnit = NumberUtils.toInt(un[4]);
            final int tempUnit = NumberUtils.toInt(un[5]);
            userBean = new MtkUserBean(bpMode, hgUnit, wgUnit, tempUnit);

            String[] trigger = result[6].split("\\|");
			// A trigger field without a pipe throws here, and the catch then skips every sync
			// request.
			final int trigWrist = NumberUtils.toInt(trigger[1]);

			final int equTime = NumberUtils.toInt(result[7]);
			final int bttSta = NumberUtils.toInt(result[8]);
			final int clockState = NumberUtils.toInt(result[9]);
	
			// Given the fixed flags, every run that gets this far sends codes 10, 11, 12, 13, 14,
			// 22 and 23 in that order.
			if(isDialSync()){
			    PedometerCommands.requestCode10(context);
                PedometerCommands.requestCode11(context);
            }

            if(isStepSync()){
                PedometerCommands.requestCode12(context);
                PedometerCommands.requestCode13(context);
            }

            if(isSportSync()){
                PedometerCommands.requestCode14(context);
            }
            if(isAlarmSync()){
                PedometerCommands.requestCode22(context);
            }
            if(isChargeSync()){
                PedometerCommands.requestCode23(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    // Maps the raw value into six buckets (0..5)
    private void parseLevel(String[] subs) {
        // Upper bounds are inclusive: 5 gives 0, 25 gives 1, 30 gives 2, and 86 or more gives 5.
        // Negatives fall into bucket 0.
        rawLevel = NumberUtils.toInt(subs[10]);
        if (rawLevel <= 5) {
            level = 0;
        } else if (rawLevel <= 25) {
            level = 1;
        } else if (rawLevel <= 45) {
            level = 2;
        } else if (rawLevel <= 65) {
            level = 3;
        } else if (rawLevel <= 85) {
            level = 4;
        } else {
            level = 5;
        }

        mode = NumberUtils.toInt(subs[11]);
    }

    public int getRawLevel() {
        return rawLevel;
    }

    public int getLevel() {
        return level;
    }

    public int getMode() {
        return mode;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public String getVersion() {
        return version;
    }

    public MtkUserBean getUser() {
        return userBean;
    }

    public MtkWatchDialBean getWatchDial() {
        return dialBean;
    }

    public boolean isSpotSync() {
        return hasSpotSync;
    }

    public boolean isUnitSync() {
        return hasUnitSync;
    }

    public boolean isChargeSync() {
        return hasChargeSync;
    }

    public boolean isAlarmSync() {
        return hasAlarmSync;
    }

    public boolean isSleepSync() {
        return hasSleepSync;
    }

    public boolean isTempSync() {
        return hasTempSync;
    }

    public boolean isConfigSync() {
        return hasConfigSync;
    }

    public boolean isHeartSync() {
        return hasHeartSync;
    }

    public boolean isLowLevel(){
		// True when mode is 0 and the raw value is at most 25; for example, raw 20 gives level 1
		// and counts as low.
		return mode==0 && level <= 1;
	}

    public boolean isDeviceSync() {
        return hasDeviceSync;
    }

    public boolean isStepSync() {
        return hasStepSync;
    }

    public boolean isNotifySync() {
        return hasNotifySync;
    }

    public boolean isDialSync() {
        return hasDialSync;
    }

    public boolean isExtraSync() {
        return hasExtraSync;
    }

    public boolean isSportSync() {
        return hasSportSync;
    }
}
