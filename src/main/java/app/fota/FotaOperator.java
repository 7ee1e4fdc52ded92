/*
 * Implements FotaCallback for FotaManager: progress goes to updateProgress, received text is
 * routed by its second space-separated token to the matching manager handler, and each state
 * change is broadcast to every listener, with state 5 first zeroing the transfer counters and
 * cancelling any pending message 100.
 */
package app.fota;

import android.util.Log;

import java.util.Iterator;

class FotaOperator implements FotaCallback {
    final FotaManager controller;

    FotaOperator(FotaManager controller){
        this.controller = controller;
    }

    @Override
    public void onProgress(float progress) {
        controller.updateProgress(progress);
    }

    @Override
    public void onBytesReceived(byte[] data) {
        // Null or empty data is logged and dropped before it is decoded.
        if (data == null || data.length == 0) {
            Log.e("[FOTA_UPDATE][FotaOperator]", "[onReceived] bytes is WRONG");
            return;
        }
        String receivedString = new String(data);
        Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] received string : " + receivedString);
        // For "x fota_bt_ver 1.0", strs[1] is "fota_bt_ver" and the whole string goes to
        // handleVersion; unrecognised tokens go to handleOtherInfo.
        String[] strs = receivedString.split(" ");

        if (strs != null && strs.length >= 2) {
            if ("fota_bt_ver".equals(strs[1])) { // 如果是版本信息
                Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] version received");
                controller.handleVersion(receivedString);
            } else if ("fota_cust_cmd".equals(strs[1])) {
                Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] customer information received");
                controller.handleCustomerInfo(receivedString);
            } else if ("fota_type".equals(strs[1])) {
                Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] fota type received");
                controller.handleFotaType(receivedString);
            } else {
                Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] other information received");
                controller.handleOtherInfo(receivedString);
            }
        } else {
            // unhandled case
            Log.e("[FOTA_UPDATE][FotaOperator]", "[onReceived] strs is wrong");
        }
    }

    @Override
    public void dispatchState(int state) {
        if(state == 5){
            controller.transferredSize = 0L;
            controller.totalSize = 0L;
            // Removing message 100 stops the handler from later reporting the type as unavailable
            // once state 5 has arrived.
            controller.looperThread.handler.removeMessages(100);
        }

        // Listeners run after the reset, so on state 5 they already see zeroed sizes.
        Iterator it = controller.listeners.iterator();
        while (it.hasNext()) {
            FotaListener listener = (FotaListener) it.next();
            listener.onStateChanged(state);
        }
    }

}
