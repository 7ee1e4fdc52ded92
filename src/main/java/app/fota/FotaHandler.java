/*
 * Runs on the looper thread and handles message 100 by reporting code 5 through onTypeUnavailable
 * to every listener in the shared FotaManager, then clearing that manager's isQueryingFotaType
 * flag.
 */
package app.fota;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;

class FotaHandler extends Handler {
    final FotaLooperThread looperThread;

    FotaHandler(FotaLooperThread looperThread) {
        this.looperThread = looperThread;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value falls through the switch and is ignored.
        switch (msg.what) {
            case 100: {
                Log.d("[FOTA_UPDATE][FotaOperator]", "[handleMessage] MSG_FOTA_TYPE_UNABLE_TO_GET");
                Iterator it = looperThread.controller.listeners.iterator();
                while (it.hasNext()) {
                    FotaListener listener = (FotaListener) it.next();
                    listener.onTypeUnavailable(5);
                }
                // 未能及时响应，复位
                looperThread.controller.isQueryingFotaType = false;
            }
            break;
        }
    }

}
