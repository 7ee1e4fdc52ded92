/*
 * Singleton controller on the MTK SDK base class that passes a set holding the cmd_pedometer tag
 * to l. Each byte message handed to h is parsed by DataAnalysisUtils into a packet, which goes to
 * the listener.
 */
package com.rd.rdmtk.utils;

import android.content.Context;

import com.mediatek.wearable.d_2;
import com.rd.rdmtk.MtkCallback;
import com.rd.rdmtk.main.DataAnalysisUtils;
import com.rd.rdmtk.protocol.MtkPacket;

import java.util.HashSet;

/**
 * MTK SDK 控制器: 收发计步协议 (CMD_PEDOMETER cmd_pedometer ...) 的文本.
 * 收到的文本交给 DataAnalysisUtils 解析, 解析结果交给 MtkCallback.
 */
public class ExcdController extends d_2 {

    private static ExcdController instance;

    /**
     * Built once, from the Context of the first getInstance call.
     */
    private final DataAnalysisUtils analysisUtils;
    /**
     * Null until setListener runs; while null, packets are still parsed but then dropped.
     */
    private MtkCallback listener;

    private ExcdController(Context context) {
        // Not type 9: DataAnalysisUtils skips the tags of type-9 controllers.
        super("ExcdController", 0);
        HashSet<String> tags = new HashSet<>();
        tags.add("cmd_pedometer");
        l(tags);
        analysisUtils = new DataAnalysisUtils(context);
    }

    /**
     * Lazily creates the single instance; a context passed on later calls is ignored.
     */
    public static synchronized ExcdController getInstance(Context context) {
        if (instance == null) {
            instance = new ExcdController(context);
        }
        return instance;
    }

    public void setListener(MtkCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void h(byte[] data) {
        // The base class's h runs before parsing, so its own handling of the bytes is kept.
        super.h(data);
        MtkPacket packet = analysisUtils.parse(data);
        if (listener != null) {
            listener.onDataReceived(packet);
        }
    }
}
