/*
 * Runs the service's numbered messages on the worker thread: 0 connection change, 1 link-loss and
 * tx-power setup, 2 link-loss update then RSSI read, 3 RSSI read, 4 RSSI delivery, 10 out-of-range
 * broadcast, 11 end of sampling.
 */
package app.alarm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ServiceHandler extends Handler {
    final LooperThread thread;

    ServiceHandler(LooperThread pThread) {
        this.thread = pThread;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                // Connected (2) to disconnected (0) with link-loss alerts on schedules message 10
                // after one second, so out of range is broadcast only if no reconnect cancels it.
                if ((this.thread.service.state == 2) && (paramMessage.arg1 == 0)) {
                    if ((this.thread.service.config.enabled) && (this.thread.service.config.notifyEnabled)) {
                        Message lMsg = this.thread.service.handler.obtainMessage(10);
                        this.thread.service.handler.sendMessageDelayed(lMsg, 1000L);

                    }
                } else if (paramMessage.arg1 == 2) {
                    // On reconnect a pending message 10 is dropped, and a broadcast out-of-range
                    // state is reset to 0.
                    if (this.thread.service.handler.hasMessages(10))
                        this.thread.service.handler.removeMessages(10);
                    if (this.thread.service.alertState == 1)
                        this.thread.service.broadcastStatusChange(0);
                }
                // Stored after the comparison, so the next change sees this state as previous.
                this.thread.service.state = paramMessage.arg1;
                return;
            case 1:
                this.thread.service.initLinkLostAndTxPower();
                return;
            case 2:
                this.thread.service.updateLinkLost();
                // falls through to read the RSSI
            case 3:
                this.thread.service.readRssi();
                return;
            case 4:
                if (this.thread.service.clientCallback != null)
                    this.thread.service.clientCallback.onRssi(paramMessage.arg1);
                return;
            case 11:
                this.thread.service.finishRssiSampling();
                return;
            case 10:
                this.thread.service.broadcastStatusChange(1);
                return;
            default:
                Log.e("[BLE][PXP]ProximityProfileService", "mHanderThread, unknown message type");
        }
    }
}
