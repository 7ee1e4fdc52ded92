package app.fota;

import android.util.Log;

import com.mediatek.wearable.x;
import com.rd.rdutils.NumberUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MTK firmware update side of the phone: registers a FotaController for the watch's FOTA replies
 * and tells the listeners what they carry and how far a transfer has got.
 */
public class FotaManager {
    final CopyOnWriteArrayList<FotaListener> listeners = new CopyOnWriteArrayList<FotaListener>();
    boolean isQueryingFotaType = false;
    long transferredSize = 0L;
    long totalSize = 0L;
    final FotaLooperThread looperThread;
    private final FotaController controller;

    public FotaManager() {
        // The thread starts before the controller is registered. Its handler can still be null, so
        // handleFotaType checks it.
        looperThread = new FotaLooperThread(this);
        looperThread.start();
        HashSet<String> tags = new HashSet<String>(Arrays.asList("fota_bt_ver", "fota_cust_cmd", "fota_type"));
        controller = new FotaController(tags, new FotaOperator(this));
        // The three tags choose which watch replies reach this controller.
        x.u().f(controller);
    }

    /**
     * progress is the share of the transfer handed to the watch, 0..1; listeners get percent.
     */
    void updateProgress(float progress) {
        // For example, totalSize 2000 with progress 0.25 gives transferredSize 500 and listeners
        // 25. Both values truncate, so 0.999 reports 99.
        transferredSize = (long) (totalSize * progress);
        for (FotaListener listener : listeners) {
            listener.onStatus((int) (progress * 100));
        }
    }

    void handleVersion(String message) {
        sendMessage(message);
    }

    void handleCustomerInfo(String message) {
        sendMessage(message);
    }

    /**
     * Ends a type query: the type is the last word of the reply.
     */
    void handleFotaType(String message) {
        // The query ends before listeners hear the result, so one of them may start another.
        isQueryingFotaType = false;
        if (looperThread.handler != null) {
            // This removes any pending message 100 once the type has arrived.
            looperThread.handler.removeMessages(100);
        }
        // For example, "fota type 3" splits to ["fota", "type", "3"], giving type 3.
        String[] words = message.trim().split(" ");
        int type = NumberUtils.toInt(words[words.length - 1]);
        Log.d("[FOTA_UPDATE][FotaManager]", "[handleFotaType] type = " + type);
        for (FotaListener listener : listeners) {
            listener.onResult(type);
        }
    }

    void handleOtherInfo(String message) {
        sendMessage(message);
    }

    private void sendMessage(String message) {
        for (FotaListener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
