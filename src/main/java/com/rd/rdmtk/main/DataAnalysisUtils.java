/*
 * Turns one raw byte frame from the watch into a typed packet object. parse decodes the bytes to
 * text, drops frames whose second space token appears in a skip set, checks the fixed header, then
 * splits the payload on commas so that field 0 holds the verb (GET, SEND, SET or RET) and field 1
 * the code. The verb and code choose the packet class to build. For several GET codes and two SEND
 * codes, a reply goes back through PedometerCommands before the packet is built. Multi-part
 * replies are stitched together in dataList, so every part of a run must reach the same instance.
 */
package com.rd.rdmtk.main;

import android.content.Context;

import com.mediatek.wearable.d_2;
import com.mediatek.wearable.x;
import com.rd.rdmtk.protocol.BatteryPacket;
import com.rd.rdmtk.protocol.BloodOxygenPacket;
import com.rd.rdmtk.protocol.BpPacket;
import com.rd.rdmtk.protocol.CameraPacket;
import com.rd.rdmtk.protocol.FindPhonePacket;
import com.rd.rdmtk.protocol.HeartListPacket;
import com.rd.rdmtk.protocol.HeartPacket;
import com.rd.rdmtk.protocol.MtkPacket;
import com.rd.rdmtk.protocol.MusicPacket;
import com.rd.rdmtk.protocol.PacketType;
import com.rd.rdmtk.protocol.SleepPacket;
import com.rd.rdmtk.protocol.SleepPartPacket;
import com.rd.rdmtk.protocol.SportPacket;
import com.rd.rdmtk.protocol.SportPartPacket;
import com.rd.rdmtk.protocol.StepPartReply;
import com.rd.rdmtk.protocol.StepReply;
import com.rd.rdmtk.protocol.TempPartReply;
import com.rd.rdmtk.protocol.UnitInfo;
import com.rd.rdmtk.protocol.WatchDialDownload;
import com.rd.rdmtk.protocol.WatchInfo;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class DataAnalysisUtils {
    /**
     * Persists across parse calls and is cleared only when a part with index 1 arrives.
     */
    private List<String> dataList = new ArrayList<>();

    private Context context;

    public DataAnalysisUtils(Context c) {
        context = c;
    }

    // Collects the parts of a multi-packet reply; returns the packet once the last part has arrived
    private SleepPartPacket subPackParse(String[] substr) {
        // Fields 2 and 3 are the part count and the 1-based index of this part, and data starts at
        // field 4. With a count of 3, part 1 clears the list, parts 1 to 3 each append their
        // fields, and only part 3 returns a packet; parts 1 and 2 return null.
        int subCount = NumberUtils.toInt(substr[2]);
        int subIndex = NumberUtils.toInt(substr[3]);
        // A run must start with index 1; if that part is lost, later parts are appended after the
        // previous run's leftover fields.
        if (subIndex == 1) {
            dataList.clear();
        }
        for (int i = 4; i < substr.length; i++) {
            dataList.add(substr[i]);
        }
        if (subIndex == subCount) {
            return new SleepPartPacket(dataList);
        }
        return null;
    }


    public MtkPacket parse(byte[] data) {

        // Returned unchanged for null input, skipped or malformed frames, and unknown verbs or
        // codes.
        MtkPacket bean = new MtkPacket(PacketType.MtkBean);

        if (data == null) {
            return bean;
        }
        try {
            String str = new String(data);
            String[] subField = str.split(" ");

            // For each entry of x.u().t() whose b() is 9, a non-empty d() set lists second tokens
            // to drop. If such a set exists and the frame has no space, subField[1] throws and the
            // catch returns the plain bean.
            List<d_2> all = x.u().t();
            for (d_2 c : all) {
                if (c.b() == 9) {
                    HashSet<String> skipPacketHeads = c.d();
                    if (skipPacketHeads != null && skipPacketHeads.size() > 0) {
                        if (skipPacketHeads.contains(subField[1])) {
                            return bean;
                        }
                    }
                }
            }

            // Five space tokens do not guarantee enough comma fields, so short payloads can still
            // throw further down.
            if (!str.startsWith("CMD_PEDOMETER cmd_pedometer") || subField.length < 5) {
                LogUtils.error("oo- mtk收到数据 -> 异常--------头不对-----------: " + Arrays.toString(subField));
                return bean;
            }

            // Only the first comma field carries the header, and its last space token replaces it.
            // For example, a frame ending "... GET,10,x" yields ["GET", "10", "x"], so every
            // packet class sees the verb at 0 and the code at 1.
            String[] result = str.split(",");
            String[] headResult = result[0].split(" ");
            result[0] = headResult[headResult.length - 1];

            int cmdType = -1, funType;

			LogUtils.info("oo- mtk收到数据 ->EXCD: " + Arrays.toString(result));

            // An unrecognised verb leaves cmdType at -1, which falls to the default branch.
            switch (result[0]) {

                case "GET":
                    cmdType = 0;
                    break;
                case "SEND":
                    cmdType = 1;
                    break;
                case "SET":
                    cmdType = 2;
                    break;
                case "RET":
                    cmdType = 3;
                    break;
            }

            switch (cmdType) {
                case 0:
                    // funType numbers do not follow the code order: code 108 is funType 3 and code
                    // 17 is 9. Any other code gives -1, which no case matches.
                    switch (result[1]) {
                        case "0":
                            funType = 0;
                            break;
                        case "10":
                            funType = 1;
                            break;
                        case "11":
                            funType = 2;
                            break;
                        case "12":
                            funType = 4;
                            break;
                        case "13":
                            funType = 5;
                            break;
                        case "14":
                            funType = 6;
                            break;
                        case "23":
                            funType = 7;
                            break;
                        case "22":
                            funType = 8;
                            break;
                        case "17":
                            funType = 9;
                            break;
                        case "108":
                            funType = 3;
                            break;
                        case "18":
                            funType = 10;
                            break;
                        default:
                            funType = -1;
                            break;
                    }

                    switch (funType){
                        case 0: {
                            // The reply is sent before the packet is built, so the watch is
                            // answered even if parsing then throws. This case returns at once, and
                            // the WatchInfo constructor itself sends further requests.
                            PedometerCommands.sendResponse(context, result);
                            return new WatchInfo(context, result);
                        }

                        case 1: { // 返回步数统计(日常记录)
                            PedometerCommands.sendResponse(context, result);
                            bean = new StepReply(result);
                            break;
                        }

                        case 2: { // 返回详细运动(日常记录)
							// Part replies use sendResponseWithArgs with the extra argument 2 (3
							// for code 18) instead of the plain sendResponse.
							PedometerCommands.sendResponseWithArgs(context, result, 2);
                            bean = new StepPartReply(result);
                            break;
                        }

                        case 3: { // 体温记录
                            PedometerCommands.sendResponse(context, result);
                            bean = new TempPartReply(result);
                            break;
                        }

                        case 4: { // 返回睡眠数据
                            PedometerCommands.sendResponse(context, result);
                            bean = new SleepPacket(result);
                            break;
                        }

                        case 5: { // 返回睡眠多包，拼接多包整合解析
							PedometerCommands.sendResponseWithArgs(context, result, 2);
                            // Null for every part but the last, which leaves bean as the plain
                            // MtkBean.
                            SleepPartPacket sleepPartBean = subPackParse(result);
                            if (sleepPartBean != null) {
                                bean = sleepPartBean;
                            }
                            break;
                        }

                        case 6: {
							PedometerCommands.sendResponse(context, result);
                            bean = new HeartListPacket(result);
                            break;
                        }

                        case 7: {// 返回血氧数据
							PedometerCommands.sendResponse(context, result);
                            bean = new BloodOxygenPacket(result);
                            break;
                        }

                        case 8: { // 返回血压数据(日常记录)
							PedometerCommands.sendResponse(context, result);
                            bean = new BpPacket(result);
                            break;
                        }

                        case 9:
                            // Code 17 sends no reply here; a third field, when present, is passed
                            // to setNamedPayload first.
                            if(result.length >= 3) {
                                PedometerCommands.setNamedPayload(context, result[2]);
                            }
                            bean = new SportPacket(result);
                            break;

                        case 10: {
							PedometerCommands.sendResponseWithArgs(context, result, 3);
                            // After the reply for code 18, requestCode112 sends one more request.
                            PedometerCommands.requestCode112(context);
                            bean = new SportPartPacket(result);
                            break;
                        }
                    }

                    break;
                case 1:
                    // SEND codes 10, 12, 13 and 29 are parsed without a reply; only 26 and 27 are
                    // answered.
                    switch (result[1]) {
                        case "10":
                            bean = new StepReply(result);
                            break;
                        case "12":
                            bean = new HeartPacket(result);
                            break;
                        case "13":
                            bean = new FindPhonePacket(result);
                            break;

                        case "27":
                            PedometerCommands.sendResponse(context, result);
                            bean = new MusicPacket(context, result);
                            break;
                        case "26":
                            PedometerCommands.sendResponse(context, result);
                            bean = new CameraPacket(result);
                            break;
                        case "29":{
                            bean = new BatteryPacket(result);
                            break;
                        }

                        default:
                            break;
                    }


                    break;
                case 2:
                    // SET frames send no reply, and code 40 reuses FindPhonePacket just as SEND
                    // code 13 does.
                    switch (result[1]) {
						case "102":
                            bean = new UnitInfo(result);
							break;
						case "40":
                            bean = new FindPhonePacket(result);
							break;
                        default:
                            break;
                    }
                    //设置
                    break;
                case 3:

                    // RET replies carry their code in field 1 like every other verb; field 2
                    // is the dial step (80, 81, 82) that WatchDialUtils reads.
                    switch (result[1]) {

                        case "109":
                            funType = 0;
                            break;
                        case "110":
                            funType = 1;
                            break;
                        case "111":
                            funType = 2;
                            break;
                        default:
                            funType = -1;
                            break;
                    }

                    // Codes 109, 110 and 111 all yield the same WatchDialDownload holding the
                    // whole field array, so the code stays readable from field 1.
                    switch (funType){
                        case 0:
                        case 1:
                        case 2: {
                            WatchDialDownload dialDownload = new WatchDialDownload();
                            dialDownload.setCommandArgs(result);
                            bean = dialDownload;
                            break;
                        }
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

}
