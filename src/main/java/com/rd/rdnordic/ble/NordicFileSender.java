/*
 * Pushes one converted image to the watch in numbered frames. setFileImage stores the type and raw
 * image and sends a setting command; when the watch answers through onPushData, a new thread
 * converts the image (type 1 only) and startTransfer sends a 13-byte header with frame count,
 * size, CRC-32 and type. The watch then drives the transfer through onPushBean: a reset code sends
 * frame 1, progress codes send the next frame, and final codes report success or failure to the
 * SyncListener, posted to the UI thread when an activity was given. All transfer state lives in
 * fields of the shared singleton.
 */
package com.rd.rdnordic.ble;

import androidx.appcompat.app.AppCompatActivity;

import com.rd.rdnordic.NordicCommands;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.device.data.PushFileStartResponse;
import com.rd.rdnordic.listener.SyncListener;
import com.rd.rdnordic.listener.WatchListener;
import com.rd.rdnordic.ruwatchdial.natives.RuWatchDialNative;
import com.rd.rdnordic.utils.ByteUtils;
import com.rd.rdnordic.utils.CrcUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;

public class NordicFileSender implements WatchListener {

    private static NordicFileSender instance;
    private int fileType=0;
    private int frameCount = 0;
    /**
     * Number of the next frame to send, starting at 1 after the watch's reset code; sendData
     * increases it after each frame.
     */
    private int sendIndex = 0;
    private int fileSize = 0;
    private int frameSize = 0;
    private byte[] fileBytes = new byte[1];
    private boolean active = false;
    /**
     * Latches on the first error so the listener gets one onSyncEnd; it is cleared only when a new
     * file entry is built.
     */
    private boolean failed = false;

    private SyncListener listener;
    private AppCompatActivity activity;
    private byte[] imageData=null;

    private NordicFileSender() {
    }

    public static NordicFileSender getInstance() {
        if (instance == null) {
            instance = new NordicFileSender();
        }
        return instance;
    }

    /**
     * Codes: 1 single-packet failure from the watch, 2 push failure, 3 file shorter than 2 bytes,
     * 4 no image, 5 empty image, 6 no file entry built. Failure is reported through onSyncEnd.
     */
    private void reportError(final int code) {
        LogUtils.d("RDNordicSendFile Error! code:" + code);
        if (failed){
            return;
        }
        failed = true;
        if (listener != null) {
            if (activity==null){
                listener.onSyncEnd();
            }else {
                activity.runOnUiThread(this::notifyCancel);
            }
        }
    }

    /**
     * Returns null after reporting error 4 or 5, so prepareFile's own error 6 that follows is
     * swallowed by the failed latch.
     */
    private NordicFileEntryBean buildFileEntry(PushFileStartResponse response){
        if (imageData==null){
            reportError(4);
            return null;
        }
        if (imageData.length==0){
            reportError(5);
            return null;
        }
        // These two response flags are handed to the converter as its is4444 and isColorful flags.
        boolean width = response.isStarted();
        boolean height = response.isFinished();
        // The converted bytes, not the raw image, become the file content, so frame count, size
        // and CRC all describe the converted data.
        byte[] dataBytes = RuWatchDialNative.imageToBmp(BleUtils.encodeBytes(imageData), width, height);

        NordicFileEntryBean entryBean=new NordicFileEntryBean();
        entryBean.setFileName("");
        entryBean.setDataBytes(dataBytes);
        return entryBean;
    }

    private void prepareFile(PushFileStartResponse response){
        NordicFileEntryBean fileEntryBean=null;
        // Only type 1 builds an entry; any other type ends in error 6.
        switch (fileType){
            case 1:
                fileEntryBean=buildFileEntry(response);
                break;
        }
        if (fileEntryBean != null) {
            active = true;
            failed = false;
            startTransfer(fileType, fileEntryBean);
        }else {
            reportError(6);
        }
    }

    private void notifyDone() {
        listener.onSyncStart();
    }

    private void notifyCancel() {
        listener.onSyncEnd();
    }

    /**
     * Success reaches the listener as onSyncStart, either directly when no activity is set or
     * through notifyDone on the UI thread.
     */
    private void notifySuccess() {
        if (listener != null) {
            if (activity == null) {
                listener.onSyncStart();
            } else {
                activity.runOnUiThread(this::notifyDone);
            }
        }
    }

    private void notifyProgress() {
        listener.onSyncProgress(frameCount, sendIndex);
    }

    /**
     * Reports frameCount and the frame number about to be sent, before sendData increases it.
     */
    private void notifyResend() {
        if (listener != null) {
            if (activity == null) {
                listener.onSyncProgress(frameCount, sendIndex);
            } else {
                activity.runOnUiThread(this::notifyProgress);
            }
        }
    }

    /**
     * Clears only the transfer counters and data; the listener, activity, image, type and failed
     * flag are kept.
     */
    private void resetState(){
        active = false;
        fileBytes = new byte[1];
        frameCount = 0;
        sendIndex = 0;
        fileSize = 0;
        frameSize = 0;
    }

    private boolean sendData() {
        LogUtils.w("RDNordicSendFilesendData -> : sendIndex:" + sendIndex + "  frame:" + frameCount);
        // Past the last frame nothing is sent and false is returned.
        if (sendIndex > frameCount) {
            return false;
        }
        byte[] tempBytes = ByteUtils.subBytes(fileBytes, sendIndex - 1, frameSize);
        if (tempBytes == null) {
            LogUtils.d("RDNordicSendFile ---------->sendData()  dataBytes==null");
            return false;
        }
        int dataLength = tempBytes.length;
        // Frame header: big-endian 16-bit frame number, then 16-bit payload length; frame 3 with
        // 194 bytes gives 00 03 00 C2.
        byte[] pushBytes = new byte[4];
        pushBytes[0] = (byte) ((sendIndex >> 8) & 0xFF);
        pushBytes[1] = (byte) ((sendIndex) & 0xFF);
        pushBytes[2] = (byte) ((dataLength >> 8) & 0xFF);
        pushBytes[3] = (byte) ((dataLength) & 0xFF);

        byte[] mergeBytes = ByteUtils.concat(pushBytes, tempBytes);
        NordicCommands.sendRawPacket(mergeBytes);
        sendIndex++;
        return true;
    }

    private void startTransfer(int funType, NordicFileEntryBean fileEntryBean) {
        if (!active) {
            return;
        }
        // Example: a 1000-byte file gives 1000 / 194 = 5.15, rounded up to 6 frames, the last
        // carrying 30 bytes.
        frameSize = 194;
        fileSize = fileEntryBean.getFileSize();

        double frameSum = fileSize*1.0/frameSize;
        frameCount = (int) Math.ceil(frameSum);
        fileBytes = fileEntryBean.getDataBytes();
        // Data shorter than 2 bytes reports error 3 and sends no header.
        if (fileBytes.length < 2) {
            reportError(3);
            return;
        }
        // The CRC covers the first fileSize bytes reported by the entry, which must not exceed the
        // converted data length.
        long crc32 = CrcUtils.computeCrc32(fileBytes, 0, fileSize);
        LogUtils.d("RDNordicSendFile WATCH_PUSH ------------> frame:"
                + frameCount
                + "  fileSize:" + fileSize
                + "  crc32:" + Integer.toHexString((int) crc32)
        );
        // Header layout: bytes 0-1 are frame number 0, 2-3 the frame count, 4-7 the file size,
        // 8-11 the CRC-32, all big-endian, and 12 the file type; the frame count keeps only its
        // low 16 bits.
        byte[] pushBytes = new byte[13];
        pushBytes[0] = (byte) ((0 >> 8) & 255);
        pushBytes[1] = (byte) 0;
        pushBytes[2] = (byte) ((frameCount >> 8) & 255);
        pushBytes[3] = (byte) ((frameCount) & 255);
        pushBytes[4] = (byte) ((fileSize >> 24) & 0xFF);
        pushBytes[5] = (byte) ((fileSize >> 16) & 0xFF);
        pushBytes[6] = (byte) ((fileSize >> 8) & 0xFF);
        pushBytes[7] = (byte) ((fileSize) & 0xFF);
        pushBytes[8] = (byte) ((crc32 >> 24) & 0xFF);
        pushBytes[9] = (byte) ((crc32 >> 16) & 0xFF);
        pushBytes[10] = (byte) ((crc32 >> 8) & 0xFF);
        pushBytes[11] = (byte) ((crc32) & 0xFF);
        pushBytes[12] = (byte) funType;
        NordicCommands.sendRawPacket(pushBytes);
    }

    @Override
    public void onPushData(PushFileStartResponse response) {
        // Conversion and header sending run on a new thread so the caller returns at once;
        // listener calls then go through runOnUiThread when an activity is set.
        new Thread(()->{
            prepareFile(response);
        }).start();
    }

    @Override
    public void onPushBean(NordicWatchPushBean watchPushBean) {
        // Gson serializes the bean only for the log line.
        String lookPushBean = new com.google.gson.Gson().toJson(watchPushBean);
        LogUtils.i("RDNordicSendFileonServiceEventMainThread -> : " + lookPushBean);
        int packageIndex = watchPushBean.getIndex();
        int frameIndex = watchPushBean.getReceivedIndex();
        // Only index 65535 with received 65533 restarts at frame 1; the received index never
        // chooses which frame is sent, frames simply follow sendIndex. A bean matching no branch
        // is ignored.
        if (packageIndex == 65535 && frameIndex == 65533) {
            //重置帧号
            sendIndex = 1;
            sendData();
        } else if (packageIndex == 65535 && frameIndex < frameCount){
            //根据返回的包序号补传
            notifyResend();
            sendData();
        } else if (packageIndex == 65534 && frameIndex == 0) {
            LogUtils.i("RDNordicSendFile onServiceEventMainThread -> : 单包失败！");
            reportError(1);
        } else if (packageIndex == 65535 && frameIndex == 65534) {
            LogUtils.i("RDNordicSendFile onServiceEventMainThread -> : 数据推送失败！");
            reportError(2);
        } else if (packageIndex == 65535 && frameIndex == 65535) {
            LogUtils.i("RDNordicSendFile onServiceEventMainThread -> : 数据推送成功！");
            notifySuccess();
        }
    }

    /**
     * With a null activity, listener callbacks run on whichever thread delivered the watch's
     * response.
     */
    public void init(AppCompatActivity activity, SyncListener imageSyncListener){
        this.activity =activity;
        listener = imageSyncListener;
    }

    /**
     * Always returns true; the transfer starts only when the watch answers this command through
     * onPushData.
     */
    public boolean setFileImage(int fileType,byte[] fileImageData) {
        this.fileType=fileType;
        this.imageData=fileImageData;
        NordicCommands.sendSetting68(fileType);
        return true;
    }

    /**
     * Clears the counters and tells the watch the data has ended; the listener is not notified and
     * the failed flag is left as it was.
     */
    public boolean cancel() {
        resetState();
        NordicCommands.sendEndOfData();
        return true;
    }
}
