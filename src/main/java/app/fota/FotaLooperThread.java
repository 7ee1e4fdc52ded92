/*
 * Thread owning a looper and the FotaHandler bound to it, which shares this thread's FotaManager.
 */
package app.fota;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class FotaLooperThread extends Thread {
    final FotaManager controller;
    public Handler handler;

    FotaLooperThread(FotaManager controller) {
        this.controller = controller;
    }

    public void quit() {
        Log.d("[FOTA_UPDATE][FotaOperator]", "[LooperThread][quit] enter");
    }


    @Override
    public void run() {
        // handler stays null until run reaches here, so it cannot be used before the thread
        // starts.
        Looper.prepare();
        handler = new FotaHandler(this);
        Looper.loop();
    }
}
