package com.rd.rdmtk.main;

import android.content.Context;

import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkClockBean;
import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.utils.ExcdController;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * MTK 计步协议的发送端. Every message is "CMD_PEDOMETER cmd_pedometer 0 0 <length> " followed by
 * comma-separated fields "VERB,code,..." (the form DataAnalysisUtils reads back):
 * GET,code asks the watch for data, which it answers with GET,code,...; RET,code[,...] acknowledges
 * what the watch sent; SET,code,... changes a setting, which the watch answers with RET,code,...
 * Values inside one field are separated by '|'.
 */
public class PedometerCommands {

    /**
     * send appends the byte length of the whole payload and one space to this.
     */
    private static final String HEADER = "CMD_PEDOMETER cmd_pedometer 0 0 ";

    // SET codes
    private static final int SET_USER = 1;
    private static final int SET_CLOCK = 2;
    private static final int SET_WEATHER = 3;
    private static final int SET_TIME = 4;
    private static final int SET_HOUR_MODE = 5;
    private static final int SET_AUTO_HEART = 6;
    private static final int SET_QR_CODE = 7;
    private static final int SET_FLAG_15 = 15;
    private static final int SET_FIND = 40;
    private static final int SET_UNIT = 102;
    private static final int SET_DIAL_START = 109;
    private static final int SET_DIAL_DATA = 110;
    private static final int SET_DIAL_END = 111;
    private static final int SET_FLAG_124 = 124;

    /** Whether the last find-watch command started the watch's alert. */
    private static boolean findOn = false;

    /**
     * For text-only messages; the header length then counts the text bytes alone.
     */
    private static void send(Context context, String payload) {
        send(context, payload, new byte[0]);
    }

    /** Sends the text payload followed by raw bytes (the dial data). */
    private static void send(Context context, String payload, byte[] extra) {
        // getBytes uses the platform default charset, and the header length counts bytes, not
        // chars. Example: "GET,0" is 5 bytes, giving "CMD_PEDOMETER cmd_pedometer 0 0 5 ".
        byte[] text = payload.getBytes();
        byte[] data = new byte[text.length + extra.length];
        System.arraycopy(text, 0, data, 0, text.length);
        System.arraycopy(extra, 0, data, text.length, extra.length);
        LogUtils.info("oo- mtk发送 -> " + payload);
        // The log shows only the text; the raw bytes go out after it and are counted in the
        // length.
        ExcdController.getInstance(context).i(HEADER + data.length + " ", data, false, false, 0);
    }

    private static void request(Context context, int code) {
        send(context, "GET," + code);
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    // ****************************** 应答 ******************************

    /** Acknowledges a reply: RET and its code. */
    public static void sendResponse(Context context, String[] result) {
        // result[1] must be the code, so result needs at least two fields.
        send(context, "RET," + result[1]);
    }

    /** Acknowledges a multi-part reply with the count fields after its code, e.g. RET,13,3,1. */
    public static void sendResponseWithArgs(Context context, String[] result, int count) {
        StringBuilder builder = new StringBuilder("RET,").append(result[1]);
        // Stops early when the reply has fewer fields than count. Example: {GET,13,3,1} with count
        // 3 sends RET,13,3,1.
        for (int i = 2; i < 2 + count && i < result.length; i++) {
            builder.append(",").append(result[i]);
        }
        send(context, builder.toString());
    }

    /** Asks for the sport record that the sport summary (GET,17) names. */
    public static void setNamedPayload(Context context, String name) {
        send(context, "GET,18," + name);
    }

    // ****************************** 请求 ******************************

    /** Asks for the watch information (GET,0), whose reply starts the data sync. */
    public static void syncAll(Context context) {
        request(context, 0);
    }

    public static void requestCode10(Context context) {
        request(context, 10);
    }

    public static void requestCode11(Context context) {
        request(context, 11);
    }

    public static void requestCode12(Context context) {
        request(context, 12);
    }

    public static void requestCode13(Context context) {
        request(context, 13);
    }

    public static void requestCode14(Context context) {
        request(context, 14);
    }

    public static void requestCode22(Context context) {
        request(context, 22);
    }

    public static void requestCode23(Context context) {
        request(context, 23);
    }

    public static void requestCode112(Context context) {
        request(context, 112);
    }

    public static void requestCode115(Context context) {
        request(context, 115);
    }

    // ****************************** 设置 ******************************

    /** SET,1,goal|sex|height|weight */
    public static void setUserProfile(Context context, MtkUserBean bean) {
        // Values are joined by '|' in this fixed order; a value holding '|' or ',' would shift the
        // fields.
        send(context, "SET," + SET_USER + "," + bean.getStep_goal() + "|" + bean.getSex()
                + "|" + bean.getHeight_cm() + "|" + bean.getWeight_kg());
    }

    /** SET,2 then one field per clock: hours|minutes|weeks|ring|alertType|type|on */
    public static void setClockList(Context context, ArrayList<MtkClockBean> clocks) {
        StringBuilder builder = new StringBuilder("SET,").append(SET_CLOCK);
        // An empty list sends just SET,2.
        for (MtkClockBean clock : clocks) {
            builder.append(",").append(clock.getHours())
                    .append("|").append(clock.getMinutes())
                    .append("|").append(clock.getWeeks())
                    .append("|").append(clock.getRing())
                    .append("|").append(clock.getAlertType())
                    .append("|").append(clock.getType())
                    .append("|").append(flag(clock.isClockCheck()));
        }
        send(context, builder.toString());
    }

    /** SET,3 then the weather text, last since it holds commas of its own. */
    public static void sendWeather(Context context, String weather) {
        send(context, "SET," + SET_WEATHER + "," + weather);
    }

    /** SET,4,year|month|day|hour|minute|second of the phone's clock. */
    public static void syncTime(Context context) {
        // Locale.ENGLISH keeps the digits ASCII on any phone; the time is in the phone's local
        // time zone.
        String now = new SimpleDateFormat("yyyy|MM|dd|HH|mm|ss", Locale.ENGLISH).format(new Date());
        send(context, "SET," + SET_TIME + "," + now);
    }

    /** SET,5 with the phone's hour format: 1 for 12-hour, 0 for 24-hour. */
    public static void setUnitMode(Context context) {
        // Inverted: a phone set to 24-hour sends 0.
        send(context, "SET," + SET_HOUR_MODE + "," + flag(!DateUtils.is24HourFormat(context)));
    }

    /** SET,102,distance|temperature (the form the watch's own SET,102 uses). */
    public static void setValuePair(Context context, int distanceUnit, int tempUnit) {
        send(context, "SET," + SET_UNIT + "," + distanceUnit + "|" + tempUnit);
    }

    /** SET,6,on|startHour|startMinute|endHour|endMinute|interval */
    public static void setAutoHeartConfig(Context context, MtkAutoHeartBean bean) {
        send(context, "SET," + SET_AUTO_HEART + "," + flag(bean.isCheck()) + "|" + bean.getStart_h()
                + "|" + bean.getStart_m() + "|" + bean.getEnd_h() + "|" + bean.getEnd_m() + "|" + bean.getTime());
    }

    /** SET,7,appType,name,content (the QR code content last). */
    public static void setTwoStrings(Context context, String appType, String content, String name) {
        // Sent as name then content, the reverse of the parameter order.
        send(context, "SET," + SET_QR_CODE + "," + appType + "," + name + "," + content);
    }

    public static void setFlag124(Context context, boolean on) {
        send(context, "SET," + SET_FLAG_124 + "," + flag(on));
    }

    public static void setFlag15(Context context, boolean on) {
        send(context, "SET," + SET_FLAG_15 + "," + flag(on));
    }

    /**
     * Find watch: starts the watch's alert (SET,40,1), and the next call stops it (SET,40,0). Goes
     * through the controller MtkUtils registered.
     */
    public static void toggleGattMode() {
        // Flips before sending, so the first call sends 1. The state lives only in this process
        // and starts off after a restart, whatever the watch is doing.
        findOn = !findOn;
        // No context: the controller must already exist, since getInstance uses the context only
        // when it creates one.
        send(null, "SET," + SET_FIND + "," + flag(findOn));
    }

    // ****************************** 表盘 ******************************

    /** SET,109,dialId,type,bgFormat,fileIndex,timePos,stepPos,heartPos; the watch answers RET,109,80,address,packetSize,1. */
    public static void startDial(Context context, int dialId, String type, String bgFormat, String fileIndex,
                                 int timePosition, int stepPosition, int heartPosition) {
        // Fields are comma-separated, so the string values must not contain commas.
        send(context, "SET," + SET_DIAL_START + "," + dialId + "," + type + "," + bgFormat + "," + fileIndex
                + "," + timePosition + "," + stepPosition + "," + heartPosition);
    }

    /**
     * SET,110,address,fileIndex,fileSize,packetCount,packetIndex,packetSize, followed by the packet's
     * bytes; the watch answers RET,110,81,address,fileIndex,packetIndex,packetCount,1.
     */
    public static void sendDialData(Context context, String address, String fileIndex, String fileSize,
                                    String packetCount, String packetIndex, String packetSize, byte[] data) {
        // Ends with a comma and the packet bytes follow it directly; the header length counts
        // both.
        send(context, "SET," + SET_DIAL_DATA + "," + address + "," + fileIndex + "," + fileSize + ","
                + packetCount + "," + packetIndex + "," + packetSize + ",", data);
    }

    /** SET,111,address,fileCount,totalSize; the watch answers RET,111,82,1. */
    public static void endDial(Context context, String address, int fileCount, int totalSize) {
        send(context, "SET," + SET_DIAL_END + "," + address + "," + fileCount + "," + totalSize);
    }
}
