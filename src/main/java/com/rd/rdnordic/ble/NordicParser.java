/*
 * Reassembles BLE notifications into frames that start with 0xED and carry a 6-byte header, where
 * bytes 4 and 5 give the payload length. Each payload is then mapped by its group and type bytes
 * to a response bean or to a listener call. The parser also drives a staged data sync: a count
 * reply with parameter 15 starts it, and sendNextCommand then sends each stage's opening command
 * and one request per item, one step per reply. Multi-frame items collect in per-category buffers,
 * a 10-second timeout ends a stalled sync, and progress reaches the ConnectListener as SyncBean
 * values.
 */
package com.rd.rdnordic.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.rdnordic.NordicCommands;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.device.data.AddressBookPushBean;
import com.rd.rdnordic.device.data.AlarmClockBean;
import com.rd.rdnordic.device.data.BatteryBean;
import com.rd.rdnordic.device.data.BloodPressureBean;
import com.rd.rdnordic.device.data.BloodPressurePartBean;
import com.rd.rdnordic.device.data.BreatheInfoResponse;
import com.rd.rdnordic.device.data.BreathePartResponse;
import com.rd.rdnordic.device.data.BreatheResponse;
import com.rd.rdnordic.device.data.CameraResponse;
import com.rd.rdnordic.device.data.EcgPartResponse;
import com.rd.rdnordic.device.data.EcgResponse;
import com.rd.rdnordic.device.data.EcgSetInfoResponse;
import com.rd.rdnordic.device.data.EcgSetResponse;
import com.rd.rdnordic.device.data.FindPhoneResponse;
import com.rd.rdnordic.device.data.FirmwareCompleteResponse;
import com.rd.rdnordic.device.data.HeartRatePartResponse;
import com.rd.rdnordic.device.data.HeartRateResponse;
import com.rd.rdnordic.device.data.MusicResponse;
import com.rd.rdnordic.device.data.NordicBaseBean;
import com.rd.rdnordic.device.data.OxygenBean;
import com.rd.rdnordic.device.data.OxygenPartBean;
import com.rd.rdnordic.device.data.PhoneCallBean;
import com.rd.rdnordic.device.data.PushFileStartResponse;
import com.rd.rdnordic.device.data.QrCodeAppListResponse;
import com.rd.rdnordic.device.data.SettingsPushResponse;
import com.rd.rdnordic.device.data.SleepResponse;
import com.rd.rdnordic.device.data.SportPartResponse;
import com.rd.rdnordic.device.data.StepBean2;
import com.rd.rdnordic.device.data.StepPartBean2;
import com.rd.rdnordic.device.data.SyncBean;
import com.rd.rdnordic.device.data.TempBean2;
import com.rd.rdnordic.device.data.TempPartBean;
import com.rd.rdnordic.device.data.UnitBean;
import com.rd.rdnordic.device.data.WatchDialBean2;
import com.rd.rdnordic.device.data.WatchInfoBean;
import com.rd.rdnordic.device.data.WatchSettingBean;
import com.rd.rdnordic.model.NordicCommand;
import com.rd.rdnordic.listener.ConnectListener;
import com.rd.rdnordic.listener.PushListener;
import com.rd.rdnordic.listener.WatchListener;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class NordicParser {

    /**
     * Copied from the watch info reply by readFlags. flag1 to flag5 let sendNextCommand open
     * stages 5 to 9 in that order, and all stay false until a watch info frame arrives.
     */
    private boolean flag1, flag2, flag3, flag4, flag5;//数据同步条件

    /**
     * Holds the bytes of the frame being reassembled across notifications. It is reset once a
     * complete frame is taken, on a bad header, and on any exception.
     */
    private final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    /**
     * Receives push types 68 and 69 in group 3; with no listener set, those frames are ignored.
     */
    private WatchListener watchListener;
    /**
     * Receives push type 50 in group 3; with no listener set, those frames are ignored.
     */
    private PushListener pushListener;

    /**
     * Builds the timeout handler on the calling thread's Looper, so construct this on a thread
     * that has one, such as the main thread; the sync timeout callback runs there.
     */
    public NordicParser(Context context, ConnectListener connectListener) {
        this.connectListener = connectListener;
        this.timeoutHandler = new TimeoutHandler(Looper.myLooper(), context);
    }

    /**
     * 解析数据
     */
    public synchronized NordicBaseBean parseBytes(byte[] bytes) {
        // Appends the notification to the reassembly buffer and parses from the start of the
        // buffer. Calls that end before a full frame get this placeholder of type NordicBean, as
        // do unknown group and type pairs and frames routed to a listener. The method is
        // synchronized because every buffer and counter is shared between calls.
        NordicBaseBean nordicBean = new NordicBaseBean(NordicCommand.NordicBean);
        try {
            byteArrayOutputStream.write(bytes);
            bytes = byteArrayOutputStream.toByteArray();
            // A genuine header split after fewer than 6 bytes is also dropped, so reassembly
            // restarts with the next notification.
            if (bytes.length < 6 || bytes[0] != (byte) 0xED) {//数据头不完整或无效，丢弃缓存
                byteArrayOutputStream.reset();
                return nordicBean;
            }
            int lengthHigh = bytes[4] & 0xFF;//包长度
            int lengthLow = bytes[5] & 0xFF;//包长度

            // Big-endian length: header bytes 0x01 and 0x02 give 258, so the buffer must hold at
            // least 264 bytes before parsing goes on.
            int length = lengthHigh * 256 + lengthLow;
            // Incomplete frame: the bytes stay buffered and the next notification is appended to
            // them.
            if (length > bytes.length - 6) {//数据是否完整
                return nordicBean;
            }
            LogUtils.printLog("oo- BLE收到数据 ->NORD: " + BleUtils.bytesToHex(bytes));
            // Reset before parsing so that a payload which throws or is ignored never lingers; any
            // bytes buffered beyond this frame are discarded as well.
            byteArrayOutputStream.reset();
            byte[] datas = new byte[length];
            // datas is the payload without the header: datas[0] is the group and datas[1] is the
            // type.
            System.arraycopy(bytes, 6, datas, 0, datas.length);
            // Trims to exactly header plus payload, so the chunk copies below, which run to
            // bytes.length, take no trailing bytes.
            bytes = Arrays.copyOf(bytes, length + 6);
            // Int form of the same payload for bean constructors that take int[]; a few beans take
            // the raw bytes instead.
            int[] ints = BleUtils.bytesToInts(datas);
            // Frames for which this header check fails are not dispatched and yield the
            // placeholder.
            if (Crc8Utils.isBit6Set(bytes[1])) {//判断是否完整
                byte group = datas[0];
                switch (group) {
                    case 1:
                        byte infoType = datas[1];
                        switch (infoType) {
                            case 4://手环信息
                                WatchInfoBean watchInfoBean = new WatchInfoBean(datas);
                                // The flags are captured here because they decide which later sync
                                // stages sendNextCommand opens.
                                readFlags(watchInfoBean);
                                return watchInfoBean;
                            case 6://表盘信息
                                WatchDialBean2 watchDialBean = new WatchDialBean2(ints);
                                return watchDialBean;
                            case 8:
                                return new FirmwareCompleteResponse(ints);
                        }
                        break;
                    case 2:
                        byte settingType = datas[1];
                        switch (settingType) {
                            case 5:
                                UnitBean unitBean = new UnitBean(ints);
                                return unitBean;
                            case 2:
                                WatchSettingBean watchSettingBean = new WatchSettingBean(ints);
                                return watchSettingBean;
                            case 17:
                                return new AlarmClockBean(ints);
                            // The cast is required because the switch is on a signed byte and 0xF0
                            // as an int (240) lies outside byte range, so an uncast label would
                            // not compile.
                            case (byte) 0xF0:
                                return new SettingsPushResponse(ints);
                            case 20:
                                return new EcgSetInfoResponse(ints);
                            case 22:
                                return new BreatheInfoResponse(ints);
                        }
                        break;
                    case 3:
                        byte pushType = datas[1];
                        switch (pushType) {
                            case 50://手环操作
                                // Types 50, 68 and 69 go to a listener and then break out to the
                                // placeholder return, so the caller gets no bean for them.
                                if (pushListener != null) {
                                    NordicWatchPushBean nordicWatchPushBean = new NordicWatchPushBean(ints);
                                    pushListener.onWatchPush(nordicWatchPushBean);
                                }
                                break;
                            case 56://通讯录推送
                                return new AddressBookPushBean(ints);
                            case 68:
                                if (watchListener != null) {
                                    PushFileStartResponse startResponse = new PushFileStartResponse(ints);
                                    watchListener.onPushData(startResponse);
                                }
                                break;
                            case 69:
                                if (watchListener != null) {
                                    NordicWatchPushBean nordicBean2 = new NordicWatchPushBean(ints);
                                    watchListener.onPushBean(nordicBean2);
                                }
                                break;
                            case 66:
                                return new QrCodeAppListResponse(ints);
                        }
                        break;
                    case 4:
                        byte controlType = datas[1];
                        switch (controlType) {
                            case 2://寻找手机
                                return new FindPhoneResponse(ints);
                            case 4:
                            case 5:
                            case 6://拍照
                                // Types 4 to 6 produce a camera response only when isBit5Set on
                                // header byte 1 is false; otherwise the placeholder is returned.
                                if (!Crc8Utils.isBit5Set(bytes[1])) {
                                    return new CameraResponse(ints);
                                }
                                break;
                            case 11://电池信息
                                return new BatteryBean(ints);
                            case 7://控制音乐接收
                                return new MusicResponse(ints);
                            case 12://蓝牙电话
                                return new PhoneCallBean(ints);
                            case 16:
                                return new EcgSetResponse(ints);
                        }

                        break;
                    case 0x0A:
                        byte dataType = datas[1];
                        switch (dataType) {
                            case 10://心率
                                return new HeartRateResponse(ints);
                            case 11://计步
                                return new StepBean2(ints);
                            case 12://血压
                                return new BloodPressureBean(ints);
                            case 13://血氧
                                return new OxygenBean(ints);
                            case 16:
                                return new TempBean2(ints);
                            case 18:
                                return new EcgResponse(datas);
                            case 1://同步数据条数
                                // Count reply: parseCommand updates the stage counters and
                                // triggers the next sync step.
                                return parseCommand(ints);
                            case 3:
                                // Offset 8 skips the 6-byte header plus the group and type bytes,
                                // so each chunk adds length minus 2 bytes; a 20-byte payload adds
                                // 18. Buffers pair with count parameters as 3-1, 4-2, 5-3, 15-4,
                                // 7-5, 8-6, 17-7, 19-8 and 20-9.
                                byteArrayOutputStream3.write(bytes, 8, bytes.length - 8);
                                // While isBit7Set on header byte 1 is true, more chunks are
                                // awaited and nothing is returned. The final chunk builds the bean
                                // from the whole buffer and clears it.
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean stepPartBean = new StepPartBean2(byteArrayOutputStream3.toByteArray());
                                    byteArrayOutputStream3.reset();
                                    // Sent only after the item is complete, so the next item
                                    // request never overlaps a partial one.
                                    sendNextCommand();
                                    return stepPartBean;
                                }
                                break;
                            case 4:
                                byteArrayOutputStream4.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new SleepResponse(byteArrayOutputStream4.toByteArray());
                                    byteArrayOutputStream4.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case 15:
                                byteArrayOutputStream15.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new SportPartResponse(byteArrayOutputStream15.toByteArray());
                                    byteArrayOutputStream15.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case 5:
                                byteArrayOutputStream5.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new HeartRatePartResponse(byteArrayOutputStream5.toByteArray());
                                    byteArrayOutputStream5.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case 7:
                                byteArrayOutputStream7.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new BloodPressurePartBean(byteArrayOutputStream7.toByteArray());
                                    byteArrayOutputStream7.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case 8:
                                byteArrayOutputStream8.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new OxygenPartBean(byteArrayOutputStream8.toByteArray());
                                    byteArrayOutputStream8.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case 17:
                                byteArrayOutputStream17.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new TempPartBean(byteArrayOutputStream17.toByteArray());
                                    byteArrayOutputStream17.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case (byte) 0x13:
                                byteArrayOutputStream19.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new EcgPartResponse(byteArrayOutputStream19.toByteArray());
                                    byteArrayOutputStream19.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case (byte) 0x14:
                                byteArrayOutputStream20.write(bytes, 8, bytes.length - 8);
                                if (!Crc8Utils.isBit7Set(bytes[1])) {
                                    NordicBaseBean baseBean = new BreathePartResponse(byteArrayOutputStream20.toByteArray());
                                    byteArrayOutputStream20.reset();
                                    sendNextCommand();
                                    return baseBean;
                                }
                                break;
                            case (byte) 0x15:
                                return new BreatheResponse(ints);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Drops the partial frame so a malformed payload cannot block later frames; the
            // per-category chunk buffers keep their contents.
            byteArrayOutputStream.reset();
            e.printStackTrace();
        }
        return nordicBean;
    }


    //同步数据成员变量
    private int received1;
    /**
     * For each stage N, expectedN is the count from the count reply and startedN marks that reply
     * as seen. receivedN is the index of the next item to request, and it is incremented as each
     * request goes out, not when data arrives.
     */
    private int expected1;
    private boolean started1;
    private int received2;
    private int expected2;
    private boolean started2;
    private int received3;
    private int expected3;
    private boolean started3;
    private int received5;
    private int expected5;
    private boolean started5;
    private int received6;
    private int expected6;
    private boolean started6;
    private int received4;
    private int expected4;
    private boolean started4;
    private int received7;
    private int expected7;
    private boolean started7;
    private int received8;
    private int expected8;
    private boolean started8;
    private int received9;
    private int expected9;
    private boolean started9;
    /**
     * Total from the parameter-15 reply and the denominator of computeProgress; a value of 0 ends
     * the sync at once.
     */
    private int totalCount;
    /**
     * waitingStart stops a repeated parameter-15 reply from restarting a running sync, and syncing
     * picks the branch in sendNextCommand; stopSync clears both.
     */
    private boolean waitingStart, syncing;
    private ConnectListener connectListener;
    /**
     * One accumulator per chunked type, numbered after its type byte in parseBytes.
     */
    private final ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream4 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream5 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream7 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream8 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream15 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream17 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream19 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream byteArrayOutputStream20 = new ByteArrayOutputStream();

    /**
     * Only close calls this; afterwards stages 5 to 9 are skipped until a new watch info frame
     * arrives.
     */
    private void resetFlags() {
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
    }

    //停止同步
    private void stopSync() {
        // Cancels the pending deadline so it cannot report a timeout after a normal finish.
        resetCounters();
        waitingStart = false;
        syncing = false;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Closing a ByteArrayOutputStream has no effect by its contract, so these buffers stay
     * writable afterwards.
     */
    private void closeBuffers() {
        try {
            byteArrayOutputStream.close();
            byteArrayOutputStream3.close();
            byteArrayOutputStream4.close();
            byteArrayOutputStream5.close();
            byteArrayOutputStream15.close();
            byteArrayOutputStream7.close();
            byteArrayOutputStream8.close();
            byteArrayOutputStream17.close();
            byteArrayOutputStream19.close();
            byteArrayOutputStream20.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a big-endian count from ints 3 and 4, which follow the group, type and parameter; 1
     * and 44 give 300. Shorter arrays give 0, which parseCommand treats as an empty stage.
     */
    private int readTwoByteValue(int[] byteValues) {
        if (byteValues.length < 5) {
            return 0;
        }
        return byteValues[3] * 256 + byteValues[4];
    }

    /**
     * Sums the item requests already sent for stages 1, 2, 3, 5 and 6, divides by totalCount, caps
     * the result at 99 percent and truncates; 50 of 200 gives 25. Completion therefore comes only
     * from the final SyncBean, and callers reach this only with totalCount above 0.
     */
    private int computeProgress() {
        float rate = (received1 + received2 + received3 + received5 + received6) * 1.0F / totalCount;
        if (rate < 0.0F) {
            rate = 0.0F;
        }
        if (rate >= 1.0F) {
            rate = 0.99F;
        }
        return (int) (rate * 100.0F);
    }

    /**
     * Features 19, 20, 18, 15 and 12 map to flag1 through flag5.
     */
    private void readFlags(WatchInfoBean watchInfoBean) {
        flag1 = watchInfoBean.getFeature19();
        flag2 = watchInfoBean.getFeature20();
        flag3 = watchInfoBean.getFeature18();
        flag4 = watchInfoBean.getFeature15();
        flag5 = watchInfoBean.getFeature12();
    }

    private void resetCounters() {
        this.totalCount = 0;
        this.received1 = 0;
        this.expected1 = 0;
        this.started1 = false;
        this.received2 = 0;
        this.expected2 = 0;
        this.started2 = false;
        this.received3 = 0;
        this.expected3 = 0;
        this.started3 = false;
        this.received5 = 0;
        this.expected5 = 0;
        this.started5 = false;
        this.received6 = 0;
        this.expected6 = 0;
        this.started6 = false;
        this.received4 = 0;
        this.expected4 = 0;
        this.started4 = false;
        this.received7 = 0;
        this.expected7 = 0;
        this.started7 = false;
        this.received8 = 0;
        this.expected8 = 0;
        this.started8 = false;
        this.received9 = 0;
        this.expected9 = 0;
        this.started9 = false;
    }

    /**
     * Clears the counters and chunk buffers so a new sync never mixes in leftovers from an earlier
     * one.
     */
    private void startSync() {
        syncing = true;
        resetCounters();
        clearBuffers();
    }

    /**
     * Sends at most one command per call and runs again only after a count reply or a finished
     * item, so one request is outstanding at a time. While syncing, it restarts the timeout and
     * walks the stages in the order 1, 2, 4, 3, then 5 to 9. For each stage it sends the opening
     * command if the stage has not started, then item requests by index until receivedN reaches
     * expectedN.
     */
    private void sendNextCommand() {
        if (syncing) {
            restartTimeout();
            if (totalCount > 0) {
                // With expected1 of 3, the calls send sendSetting3 with 0, 1 and 2, leaving
                // received1 at 3, and the chain then moves on to stage 2.
                if (!started1) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendCodeOne();
                } else if (received1 < expected1) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting3(received1++);
                } else if (!started2) {
                    NordicCommands.sendCodeTwo();
                } else if (received2 < expected2) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting4(received2++);
                } else if (!started4) {
                    NordicCommands.sendCodeFour();
                } else if (received4 < expected4) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting15(received4++);
                } else if (!started3) {
                    NordicCommands.sendCodeThree();
                } else if (received3 < expected3) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting5(received3++);
                } else if (flag1 && !started5) {
                    // Stages 5 to 9 open only when their flag is set; otherwise startedN stays
                    // false and expectedN stays 0, so both branches for that stage are skipped.
                    NordicCommands.sendCodeFive();
                } else if (received5 < expected5) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting7(received5++);
                } else if (flag2 && !started6) {
                    NordicCommands.sendCodeSix();
                } else if (received6 < expected6) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting8(received6++);
                } else if (flag3 && !started7) {
                    NordicCommands.sendCodeSeven();
                } else if (received7 < expected7) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting17(received7++);
                } else if (flag4 && !started8) {
                    NordicCommands.sendCodeEight();
                } else if (received8 < expected8) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting19(received8++);
                } else if (flag5 && !started9) {
                    NordicCommands.sendCodeNine();
                } else if (received9 < expected9) {
                    connectListener.onResponse(new SyncBean(1, computeProgress()));
                    NordicCommands.sendSetting20(received9++);
                } else {
                    // Every stage is exhausted: completion is reported as SyncBean(2, 1) and the
                    // sync state is cleared.
                    connectListener.onResponse(new SyncBean(2, 1));
                    stopSync();
                }
            } else {
                // A totalCount of 0 means nothing to sync, so completion is reported right away.
                connectListener.onResponse(new SyncBean(2, 1));
                stopSync();
            }

        } else {
            // Outside a sync, only outstanding item requests are sent, in stage order 1 to 9, with
            // no opening commands, no progress reports and no timeout.
            if (received1 < expected1) {
                NordicCommands.sendSetting3(received1++);
            } else if (received2 < expected2) {
                NordicCommands.sendSetting4(received2++);
            } else if (received3 < expected3) {
                NordicCommands.sendSetting5(received3++);
            } else if (received4 < expected4) {
                NordicCommands.sendSetting15(received4++);
            } else if (received5 < expected5) {
                NordicCommands.sendSetting7(received5++);
            } else if (received6 < expected6) {
                NordicCommands.sendSetting8(received6++);
            } else if (received7 < expected7) {
                NordicCommands.sendSetting17(received7++);
            } else if (received8 < expected8) {
                NordicCommands.sendSetting19(received8++);
            } else if (received9 < expected9) {
                NordicCommands.sendSetting20(received9++);
            } else {
                stopSync();
            }
        }
    }

    private void clearBuffers() {
        byteArrayOutputStream3.reset();
        byteArrayOutputStream4.reset();
        byteArrayOutputStream15.reset();
        byteArrayOutputStream5.reset();
        byteArrayOutputStream7.reset();
        byteArrayOutputStream8.reset();
        byteArrayOutputStream17.reset();
        byteArrayOutputStream19.reset();
        byteArrayOutputStream20.reset();
    }

    /**
     * Keeps a single deadline: older messages are removed before the new 10-second one is posted,
     * so each sync step gets a fresh 10 seconds.
     */
    private void restartTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, 10000);
    }

    /**
     * data[2] selects the stage. For stages 1 to 9 it stores the count, marks the stage started
     * and triggers the next step. A zero count returns an empty part bean so the caller still gets
     * a result for that category; otherwise the items arrive later through parseBytes.
     */
    private NordicBaseBean parseCommand(int[] data) {
        NordicBaseBean baseBean = new NordicBaseBean(NordicCommand.NordicBean);
        byte param = (byte) data[2];
        switch (param) { //type: 2
            case 1:
                this.expected1 = readTwoByteValue(data);
                this.started1 = true;
                // Called before the zero check, so the next stage's command goes out even when
                // this stage is empty.
                sendNextCommand();
                if (this.expected1 == 0) {
                    byteArrayOutputStream3.reset();
                    return new StepPartBean2(new byte[0]);
                }
                break;
            case 2:
                this.expected2 = readTwoByteValue(data);
                this.started2 = true;
                sendNextCommand();
                if (this.expected2 == 0) {
                    byteArrayOutputStream4.reset();
                    return new SleepResponse(new byte[0]);
                }
                break;
            case 3:
                this.expected3 = readTwoByteValue(data);
                this.started3 = true;
                this.sendNextCommand();
                if (this.expected3 == 0) {
                    this.byteArrayOutputStream5.reset();
                    return new HeartRatePartResponse(new byte[0]);
                }
                break;
            case 4:
                this.expected4 = readTwoByteValue(data);
                this.started4 = true;
                sendNextCommand();
                if (expected4 == 0) {
                    byteArrayOutputStream15.reset();
                    return new SportPartResponse(new byte[0]);
                }
                break;
            case 5:
                expected5 = readTwoByteValue(data);
                started5 = true;
                sendNextCommand();
                if (expected5 == 0) {
                    byteArrayOutputStream7.reset();
                    return new BloodPressurePartBean(new byte[0]);
                }
                break;
            case 6:
                expected6 = readTwoByteValue(data);
                started6 = true;
                sendNextCommand();
                if (expected6 == 0) {
                    byteArrayOutputStream8.reset();
                    return new OxygenPartBean(new byte[0]);
                }
                break;
            case 7:
                expected7 = readTwoByteValue(data);
                started7 = true;
                sendNextCommand();
                if (expected7 == 0) {
                    byteArrayOutputStream17.reset();
                    return new TempPartBean(new byte[0]);
                }
                break;
            case 8:
                expected8 = readTwoByteValue(data);
                started8 = true;
                sendNextCommand();
                if (expected8 == 0) {
                    byteArrayOutputStream19.reset();
                    return new EcgPartResponse(new byte[0]);
                }
                break;
            case 9:
                expected9 = readTwoByteValue(data);
                started9 = true;
                sendNextCommand();
                if (expected9 == 0) {
                    byteArrayOutputStream20.reset();
                    return new BreathePartResponse(new byte[0]);
                }
                break;
            case 15:
                // Ignored while a sync is already running. startSync must come first because it
                // zeroes totalCount, which is set just after.
                if (!waitingStart) {
                    waitingStart = true;
                    startSync();
                    totalCount = readTwoByteValue(data);
                    sendNextCommand();
                }
                break;
        }

        return baseBean;
    }

    /**
     * Created in the constructor; its what-0 message is the sync deadline.
     */
    private TimeoutHandler timeoutHandler;

    /**
     * Runs on the Looper given at construction. The weak reference keeps the handler from holding
     * the Context alive, and the timeout is skipped once the Context has been collected.
     */
    private class TimeoutHandler extends Handler {
        WeakReference<Context> weakReference;//弱引用Context

        public TimeoutHandler(Looper loop, Context context) {
            super(loop);
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = weakReference.get();
            if (context == null) {
                return;
            }
            // The deadline has passed: reports SyncBean(2, 100), unlike the (2, 1) of a normal
            // finish, then clears the sync state.
            if (msg.what == 0) {
                waitingStart = false;
                connectListener.onResponse(new SyncBean(2, 100));
                stopSync();
            }
        }
    }

    //重置参数
    public void close() {
        // Resets the flags, counters and buffers and cancels the timeout. Stages 5 to 9 need a new
        // watch info frame before they run again.
        resetFlags();
        stopSync();
        clearBuffers();
        closeBuffers();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * Stores the WatchListener used for push types 68 and 69; the ConnectListener is set only in
     * the constructor.
     */
    public void setConnectListener(WatchListener watchListener) {
        this.watchListener = watchListener;
    }

}
