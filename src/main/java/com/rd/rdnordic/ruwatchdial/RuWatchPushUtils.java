/*
 * Pushes a watch-face file to a connected device as raw BLE writes and reports progress to a
 * listener on a bound activity. A push starts with startPush, which uses a ready-made file, or
 * with startPushWithDial, which first edits the dial description and has native code build the
 * binary on a worker thread. Either way sendHeader sends one header with the frame count, file
 * size and CRC32. Device replies then arrive through onWatchPush, which drives sendData one frame
 * at a time and sends failures and completion to the UI thread. All push state lives in this one
 * shared instance, and reset clears it on stopPush or when the activity is destroyed.
 */
package com.rd.rdnordic.ruwatchdial;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.rd.rdnordic.NordicCommands;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.listener.ProgressListener;
import com.rd.rdnordic.listener.PushListener;
import com.rd.rdnordic.ruwatchdial.natives.RuWatchDialNative;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialFormatBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialInfoBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdnordic.utils.ByteUtils;
import com.rd.rdnordic.utils.CrcUtils;
import com.rd.rdutils.bluetooth.BleUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.NumberUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RuWatchPushUtils implements PushListener, LifecycleObserver {

    private static RuWatchPushUtils instance = null;


    private AppCompatActivity activity;
    private ProgressListener listener;

    private RuWatchPushUtils() {

    }

    /**
     * Creates the single instance on first use, so every caller shares the same transfer state and
     * listener.
     */
    public static RuWatchPushUtils getInstance() {
        if (instance == null) {
            instance = new RuWatchPushUtils();
        }

        return instance;
    }


    /**
     * File name written into the image resource of a type "11" widget when replaceImageRes swaps
     * its picture.
     */
    private String fileNamePush = "255.jpg";
    private Gson gson = new Gson();
    /**
     * Set by startPushWithDial and read by buildWatchFaceBin and getDetails; buildWatchFaceBin
     * edits the widgets of ruDialInfoBean in place before serialising them.
     */
    private RuDialInfoBean ruDialInfoBean = null;
    private RuDialFormatBean ruDialFormatBean = null;


    private boolean active = false;

    /**
     * Latch that makes sure only the first error of a push reaches the listener; startPush and
     * startPushWithDial clear it, but reset does not.
     */
    private boolean isError = false;


    /**
     * Transfer state shared by sendHeader, sendData and onWatchPush. A bytes array of length one
     * means no data, which sendHeader checks for.
     */
    private int frameSize = 0;
    private int frames = 0;
    private byte[] bytes = new byte[1];
    private int sendIndex = 0;
    private int fileBytesLength = 0;
    private boolean started = false;

    /**
     * Clears transfer state but keeps isError, the activity and the listener, so a bound listener
     * still gets later callbacks.
     */
    private void reset() {
        started = false;
        active = false;
        bytes = new byte[1];
        frames = 0;
        sendIndex = 0;
        fileBytesLength = 0;
        frameSize = 0;
    }


    /**
     * Does nothing when started is false, so a header built on the worker thread after stopPush or
     * onDestroy is dropped.
     */
    private void sendHeader(NordicFileEntryBean nordicFileEntryBean) {
        if (!started) {
            return;
        }
        // Header layout:
        // [0-1]  image identifier
        // [2-3]  number of packets
        // [4-7]  file size
        // [8-11] CRC32

        frameSize = 194;

        fileBytesLength = nordicFileEntryBean.getFileSize();
        // Example: a 1000-byte file gives ceil(1000 / 194) = 6 frames, five of 194 bytes and a
        // last one of 30.
        frames = (int) Math.ceil(fileBytesLength * 1.0 / frameSize);
        bytes = nordicFileEntryBean.getDataBytes();

        // A data array of one byte or less counts as missing data and ends the push with error
        // code 3.
        if (bytes.length <= 1) {
            handleError(3);
            return;
        }

        // The CRC covers the first fileBytesLength bytes, so the reported file size must not
        // exceed the length of the data array.
        long crc32 = CrcUtils.computeCrc32(bytes, 0, fileBytesLength);

        LogUtils.error("RuWatchDialUtils WATCH_PUSH ------------> frame:" + frames + "  fileSize:" + fileBytesLength + "  crc32:" + Integer.toHexString((int) crc32));

        byte[] value = new byte[13];

        // All multi-byte fields are big-endian; the two identifier bytes are always zero here.
        value[0] = ((byte) 0x0);
        value[1] = ((byte) 0x0);
        value[2] = (byte) (frames >> 8 & 0xFF);
        value[3] = (byte) (frames & 0xFF);
        value[4] = (byte) (fileBytesLength >> 24 & 0xFF);
        value[5] = (byte) (fileBytesLength >> 16 & 0xFF);
        value[6] = (byte) (fileBytesLength >> 8 & 0xFF);
        value[7] = (byte) (fileBytesLength & 0xFF);
        value[8] = (byte) (crc32 >> 24 & 0xFF);
        value[9] = (byte) (crc32 >> 16 & 0xFF);
        value[10] = (byte) (crc32 >> 8 & 0xFF);
        value[11] = (byte) (crc32 & 0xFF);


        NordicCommands.sendRawBytes( value);
    }

    /**
     * Sends the frame at sendIndex and then advances it. Returns false without sending once every
     * frame has gone out or no bytes remain for that slot.
     */
    private boolean sendData() {
        LogUtils.debug("RuWatchDialUtilssendData -> : sendIndex:" + sendIndex + "  frame:" + frames);


        if (sendIndex < frames) {
            byte[] bytesData = ByteUtils.subBytes(bytes, sendIndex, frameSize);
            if (bytesData == null) {
                LogUtils.error("RuWatchDialUtils ---------->sendData()  dataBytes==null");
                return false;
            }
            int dataSize = bytesData.length;

            // Each packet is a 4-byte prefix, holding the big-endian frame index and payload
            // length, followed by the payload.
            byte[] header = new byte[4];
            header[0] = (byte) (sendIndex >> 8 & 0xFF);
            header[1] = (byte) (sendIndex & 0xFF);
            header[2] = (byte) (dataSize >> 8 & 0xFF);
            header[3] = (byte) (dataSize & 0xFF);

            NordicCommands.sendRawBytes(ByteUtils.concat(header, bytesData));

            sendIndex++;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only the first file entry is sent. An empty list is just logged, which leaves the push
     * marked active with no header sent.
     */
    public void startPush(RuWatchEntryBean watchFileEntryBean) {
        started = true;
        this.active = true;
        isError = false;

        if (watchFileEntryBean.getList().isEmpty()) {
            LogUtils.error("RuWatchDialUtilsError! startPush() watchFileEntryBean.getList().isEmpty()!");
        } else {
            NordicFileEntryBean nordicFileEntryBean = watchFileEntryBean.getList().get(0);
            sendHeader(nordicFileEntryBean);//表盘数据分多次发送，但是总头数据是一次性发送
        }

    }


    /**
     * Every code is logged. Codes in use: 1 is a single-packet failure, 2 is a push failure, 3 is
     * missing data and 4 is missing dial inputs.
     */
    private void handleError(int code) {
        LogUtils.error("RuWatchDialUtils Error! code:" + code);

        if (isError) {
            return;
        }
        isError = true;
        if (listener != null) {
            activity.runOnUiThread(() -> {
                reportFailure();
            });
        }
    }


    @Override
    public void onWatchPush(NordicWatchPushBean event) {


        LogUtils.info("RuWatchDialUtilsonServiceEventMainThread -> : " +new Gson().toJson(event));

        // The reply pair selects the action. 0xFFFF with 0xFFFD restarts from frame 0, 0xFFFF with
        // a received index below frames sends the next frame, 0xFFFE with 0 and 0xFFFF with 0xFFFE
        // are failures, and 0xFFFF with 0xFFFF means done.
        int resIndex = event.getIndex();
        int nodeIndex = event.getReceivedIndex();
        if (resIndex == 65535/*0xFFFF*/ && nodeIndex == 65533/*0xFFFD*/) {//从第一包开始发送
            sendIndex = 0;
            sendData();
        } else if (resIndex == 65535/*0xFFFF*/ && nodeIndex < frames) {//发送下一包
            // Progress is posted before sendData runs, so the reported sendIndex is the number of
            // frames already sent.
            notifyProgress();
            sendData();
        } else if (resIndex == 65534/*0xFFFe*/ && nodeIndex == 0) {//单包失败
            LogUtils.info("RuWatchDialUtils onServiceEventMainThread -> : 单包失败！");
            handleError(1);
        } else if (resIndex == 65535/*0xFFFF*/ && nodeIndex == 65534/*0xFFFe*/) {//表盘推送失败
            LogUtils.info("RuWatchDialUtils onServiceEventMainThread -> : 表盘推送失败！");
            handleError(2);
        } else if (resIndex == 65535/*0xFFFF*/ && nodeIndex == 65535/*0xFFFF*/) {//表盘文件传输完成
            LogUtils.info("RuWatchDialUtils onServiceEventMainThread -> : 表盘推送成功！");
            notifySuccess();
        }
    }

    private void notifyProgress() {
        if (listener != null) {
            activity.runOnUiThread(() -> {
                reportProgress();
            });
        }
    }

    private void notifySuccess() {
        if (listener != null) {
            activity.runOnUiThread(() -> {
                reportSuccess();
            });
        }
    }


    /**
     * Must be called before a push for any callbacks to happen. Registering as a lifecycle
     * observer makes the activity's ON_DESTROY run reset.
     */
    public void bind(AppCompatActivity activity, ProgressListener l) {
        this.activity = activity;
        this.listener = l;
        this.activity.getLifecycle().addObserver(this);
    }


    /**
     * Failures reach the listener only as onFinish, with no error code passed on.
     */
    private void reportFailure() {
        listener.onFinish();
    }

    //总帧数与当前发送序号
    private void reportProgress() {
        listener.onProgress(frames, sendIndex);
    }

    private void reportSuccess() {
        listener.onComplete();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        reset();
    }

    public boolean isActive() {
        return active;
    }


    //组合打包表盘参数

    public void startPushWithDial(RuWatchEntryBean ruWatchEntryBean, String dialJpgPath, int resId) {


        // Both beans and a non-empty file list are needed; without them the push fails at once
        // with code 4.
        ruDialInfoBean = ruWatchEntryBean.getRuDialInfoBean();
        ruDialFormatBean = ruWatchEntryBean.getRuDialFormatBean();
        started = true;
        this.active = true;
        isError = false;


        List<NordicFileEntryBean> list = ruWatchEntryBean.getList();
        if (list.isEmpty() || ruDialInfoBean == null || ruDialFormatBean == null) {
            handleError(4);
        } else {
            // The native binary build and the header send run on a new thread. sendHeader's
            // started check drops the header if stopPush ran meanwhile.
            new Thread(() -> {

                //生成表盘数据
                NordicFileEntryBean nordicFileEntryBean = buildWatchFaceBin(list, dialJpgPath, resId);
                //发送头字节
                sendHeader(nordicFileEntryBean);
            }).start();

        }
    }

    /**
     * 取消推送表盘
     */
    public void stopPush() {
        // Clearing started first stops a pending background header; the command that follows goes
        // to the device even if no push was running.
        reset();
        NordicCommands.sendClearData();

    }


    /**
     * Patches ruDialInfoBean in place, serialises it to JSON and has RuWatchDialNative turn it
     * into the binary. Without the info bean, an empty entry with no data is returned.
     */
    private NordicFileEntryBean buildWatchFaceBin(List<NordicFileEntryBean> list, String replacePath, int idStr) {
        NordicFileEntryBean watchFileEntryBean = new NordicFileEntryBean();
        if (ruDialInfoBean == null) {
            return watchFileEntryBean;
        }

        List<RuDialFormatBean.Detail> details = getDetails(idStr);


        List<RuDialInfoBean.Widget> widgets = ruDialInfoBean.getWidget();

        // Each file entry is checked against every widget, so replaceImageRes runs once per
        // entry-widget pair.
        for (int i = 0; i < list.size(); i++) {
            NordicFileEntryBean nordicFileEntryBean = list.get(i);
            for (int j = 0; j < widgets.size(); j++) {
                RuDialInfoBean.Widget widget = widgets.get(j);
                // A widget whose picture was replaced is skipped, so it keeps its position and its
                // new image data.
                boolean changePic = replaceImageRes(widget, replacePath);
                if (changePic) {
                    continue;
                }
                //不换图，在此修改位置与资源
                for (int k = 0; k < details.size(); k++) {
                    RuDialFormatBean.Detail detail = details.get(k);
                    // Widgets take their x and y from each format detail of the same type; if
                    // several match, the last one wins.
                    if (detail.getType().equals(widget.getType())) {
                        widget.setX(detail.getX());
                        widget.setY(detail.getY());
                    }
                }
                List<RuDialInfoBean.Res> res = widget.getRes();
                for (int l = 0; l < res.size(); l++) {
                    RuDialInfoBean.Res res1 = res.get(l);
                    // A resource whose file name equals the entry's file name gets that entry's
                    // bytes, encoded with BleUtils.encodeBytes.
                    if (res1.getFile_name().equals(nordicFileEntryBean.getFileName())) {
                        res1.setData(BleUtils.encodeBytes(nordicFileEntryBean.getDataBytes()));
                    }
                }

            }

        }
        // The returned entry gets its bytes and an empty file name; sendHeader later reads its
        // file size and data from it.
        byte[] bytes = RuWatchDialNative.watchFaceMakeBin(gson.toJson(ruDialInfoBean));
        watchFileEntryBean.setDataBytes(bytes);
        watchFileEntryBean.setFileName("");

        return watchFileEntryBean;
    }

    /**
     * @return 替换图片成功返回true，不需要替换返回false
     */
    private boolean replaceImageRes(RuDialInfoBean.Widget widget, String replacePath) {

        // No replacement happens when the path is empty or the file does not exist, and every
        // widget then follows the normal position and resource path.
        if (NumberUtils.isEmpty(replacePath)) {
            return false;
        }
        File file = new File(replacePath);
        if (!file.exists()) {
            return false;
        }

        // Only type "11" widgets take the image. The first resource is created if needed, then
        // overwritten with fileNamePush and the file's encoded bytes.
        if (widget.getType().equals("11")) {
            List<RuDialInfoBean.Res> res = widget.getRes();
            if ( res ==null) {
                res = new ArrayList<>();
                widget.setRes(res);
            }

            RuDialInfoBean.Res resdata;
            if (res.isEmpty()) {
                resdata = new RuDialInfoBean.Res();
                res.add(resdata);
            } else {
                resdata = widget.getRes().get(0);
            }
            resdata.setFile_name(fileNamePush);//替换数据
            byte[] bytes = ByteUtils.readFile(replacePath);
            resdata.setData(BleUtils.encodeBytes(bytes));

            return true;
        }
        return false;
    }

    /**
     * Returns the detail list of the first format entry whose location equals position, or an
     * empty list when there is no format bean, no data or no match.
     */
    private List<RuDialFormatBean.Detail> getDetails(int position) {

        List<RuDialFormatBean.Detail> list = new ArrayList<>();

        if (ruDialFormatBean == null) {
            return list;
        }

        List<RuDialFormatBean.Data> data = ruDialFormatBean.getData();

        if (data == null) {
            return list;
        }
        if (data.isEmpty()) {
            return list;
        }
        for (int i = 0; i < data.size(); i++) {
            RuDialFormatBean.Data data1 = data.get(i);

            if (data1.getLocation() == position) {
                return data1.getDetail();
            }
        }
        return list;
    }
}
