/*
 * Runs a Looper on its own thread and assigns the ServiceHandler bound to it as the service's
 * handler.
 */
package app.alarm;

import android.os.Looper;

class LooperThread extends Thread {
    final ProximityService service;

    LooperThread(ProximityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.service.handler = new ServiceHandler(this);
        Looper.loop();
    }
}
