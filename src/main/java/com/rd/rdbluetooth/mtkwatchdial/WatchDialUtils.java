/*
 * Uploads dial files to a watch, one packet at a time, through a command/response exchange. An
 * OtherEvent 99001 carrying DialData JSON loads the files, resets the counters and sends the start
 * command for the first file. handleResponse then drives the rest: "80" supplies the packet size
 * and address, "81" acknowledges a packet and leads to the next packet, the next file or the end
 * command, and "82" finishes. Progress is posted as 99003, failure as 99000 and finish as 99004. A
 * 15-second handler timeout posts failure when no response arrives.
 */
package com.rd.rdbluetooth.mtkwatchdial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.WatchFileEntry;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.DialFileUtils;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdmtk.MtkUtils;
import com.rd.rdmtk.main.PedometerCommands;
import com.rd.rdmtk.protocol.WatchDialDownload;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchDialUtils {
    private WatchFileEntry currentFile;//当前的文件
    private Context context;
    /**
     * Holds the files not yet started; the file being sent is taken from the head into
     * currentFile.
     */
    private List<WatchFileEntry> fileQueue = new ArrayList<>();
    private int fileCount;
    private String address;
    private int packetSize = 0;//分包的大小
    private int sentSize;//已经发送多少字节
    /**
     * When false, handleResponse ignores every response. It is set by 99001 and cleared by "82" or
     * 99002.
     */
    private boolean sending = false;
    private int packetIndex = 0;//第几个包
    private int totalSize;
    private MtkUtils mtkUtils;
    private Gson jsonParser = new Gson();
    private float progress = 0f;
    /**
     * Used to keep at least 3 seconds between a stop and the next upload.
     */
    private long lastStopTime = 0L;
    private BleSpUtils spUtils;
    private DialData dialData;//每次获取更新的



    public WatchDialUtils(Context context) {
        this.context = context;
        spUtils = new BleSpUtils(context);
        EventUtils.register(this);
    }

    /**
     * Any message means the 15-second timeout expired, so failure is posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postStatusEvent();//命令失败。
        }
    };


    /**
     * Argument 4 is the packet size and argument 3 the address. parseInt throws on non-numeric
     * text.
     */
    private void handleStart(String[] dataStr) {

        packetSize = Integer.parseInt(dataStr[4]);
        address = dataStr[3];
        sendNextPacket();

    }

    /**
     * Arguments 5 and 6 are compared as strings; when they are equal, the current file's last
     * packet was acknowledged. packetIndex is reset so the next file starts again at chunk 1.
     */
    private void onAck(String[] dataStr) {
        if (dataStr[5].equals(dataStr[6])) { // current == total
            packetIndex = 0;
            if (fileQueue.size() == 0) {
                sendTransferEnd();
            } else {
                currentFile = fileQueue.remove(0);
                sendDialStart();
            }
        } else {
            sendNextPacket();
        }
    }


    private void postStatusEvent() {
        OtherEvent otherEvent = new OtherEvent(99000);
        EventUtils.post(otherEvent);

    }


    /**
     * Needs dialData and currentFile to be set, which the 99001 branch does first.
     */
    private void sendDialStart() {

        int dialId = spUtils.getWatchDial().getNumber();
        String type = dialData.getDialType();
        String bgFormat = currentFile.getBgFormat();
        String filename = currentFile.getFileIndex();
        int timePosition = dialData.getTimePosition();
        int stepCountPosition = dialData.getStepPosition();
        int heartRatePosition = dialData.getHeartPosition();

        PedometerCommands.startDial(context, dialId, type, bgFormat, filename, timePosition, stepCountPosition, heartRatePosition);
    }

    /**
     * The packet count rounds up. Example: size 1000 with packetSize 244 gives 4 with remainder
     * 24, so 5 packets. packetSize must be above 0 or the modulo throws. packetIndex is raised
     * before getChunk, so chunks are numbered from 1.
     */
    private void sendNextPacket() {
        byte[] payload;
        String index = currentFile.getFileIndex();
        int size = currentFile.getFileSize();
        int num = size % packetSize;
        int numOfPackets = size / packetSize;
        if (num != 0) {
            numOfPackets++;
        }
        String numOfPackets1Str = numOfPackets + "";

        packetIndex++;
        payload = DialFileUtils.getChunk(currentFile.getDatas(), packetIndex, packetSize);
        String currentPacketSize = payload.length + "";

        sentSize += (payload.length - 1);

        // Example: with totalSize 10000 and sentSize 2500, progress is 25.0.
        float progress = sentSize * 1f / totalSize * 100;
        this.progress = progress;
        LogUtils.log("curSendFileSize=" + sentSize);
        LogUtils.log("allFileSize=" + totalSize);

        postProgressEvent();
        String indexStr = packetIndex + "";
        PedometerCommands.sendDialData(context, address, "" + index, "" + size, numOfPackets1Str, "" + indexStr, currentPacketSize, payload);
    }

    private void sendTransferEnd() {

        // Sends the file count and byte total computed when the upload began.
        PedometerCommands.endDial(context, address, fileCount, totalSize);
    }

    private void postFinishEvent() {

        // Cancels any pending timeout so no failure follows the finish.
        handler.removeCallbacksAndMessages(null);

        OtherEvent otherEvent = new OtherEvent(99004);
        otherEvent.setProgress(progress);
        EventUtils.post(otherEvent);
    }

    private void postProgressEvent() {
        OtherEvent otherEvent = new OtherEvent(99003);
        otherEvent.setProgress(progress);
        EventUtils.post(otherEvent);
    }


    /**
     * Replaces any pending timeout; each "80" and "81" response restarts the 15 seconds.
     */
    private void resetTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
    }


    /**
     * Requires at least 3 arguments. The last argument equal to 1 means success, and argument 2
     * selects the step.
     */
    public void handleResponse(WatchDialDownload bean) {
        LogUtils.log("bean=" + jsonParser.toJson(bean));
        if (bean.getCommandArgs().length < 3) return;
        if (!sending) return;

        String[] dataStr = bean.getCommandArgs();
        boolean status = NumberUtils.toInt(dataStr[dataStr.length - 1]) == 1;

        if (status) {
            String type = bean.getCommandArgs()[2];
            switch (type) {
                case "80":
                    handleStart(bean.getCommandArgs());
                    resetTimeout();

                    break;
                case "81":
                    onAck(bean.getCommandArgs());
                    resetTimeout();
                    break;
                case "82":
                    sending = false;
                    lastStopTime = System.currentTimeMillis();
                    postFinishEvent();
                    break;
            }
        } else {
            postStatusEvent();
        }


    }


    /**
     * 释放
     */
    public void release() {
        EventUtils.unregister(this);

    }

    public void setMtkUtils(MtkUtils mtkUtils) {
        this.mtkUtils = mtkUtils;
    }

    ////////////////////下面就是处理监听事件
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(EventBean event) {
        if (event == null)
            return;
        if (event instanceof OtherEvent) {
            OtherEvent bEvent = (OtherEvent) event;
            switch (bEvent.getState()) {
                case 99001:
                    if (mtkUtils == null) {
                        postStatusEvent();
                        return;
                    }

                    int type = mtkUtils.getConnectionState();
                    if (type != 3) {
                        postStatusEvent();
                    } else {


                        LogUtils.log("stopTime=" + (System.currentTimeMillis() - lastStopTime));
                        // Example: stopped 1200 ms ago gives a sleep of 1800 ms.
                        if ((System.currentTimeMillis() - lastStopTime) < 3000) {
                            try {
                                Thread.sleep(3000 - (System.currentTimeMillis() - lastStopTime));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }


                        sending = true;
                        //根据创建的文件进行下发
                        dialData= jsonParser.fromJson(bEvent.getJson(), DialData.class);

                        List<WatchFileEntry> displayFiles = DialFileUtils.loadWatchFiles(context, dialData);

                        if (displayFiles == null || displayFiles.size() == 0) {
                            postStatusEvent();
                            return;
                        }

                        fileQueue.clear();
                        totalSize = 0;
                        packetIndex = 0;
                        sentSize = 0;
                        fileQueue.addAll(displayFiles);
                        // totalSize is the byte length of all files together and is the base for
                        // progress.
                        for (WatchFileEntry bg : fileQueue) {
                            totalSize += bg.getDatas().length;
                        }
                        fileCount = fileQueue.size();

                        currentFile = fileQueue.remove(0);
                        sendDialStart();
                        resetTimeout();
                    }

                    break;
                case 99002:
                    // Marks the upload stopped, so later responses are ignored, and records the
                    // stop time.
                    sending = false;
                    lastStopTime = System.currentTimeMillis();
                    break;
            }
        }

    }
}
