/*
 * Background thread that collects the GATT server providers BleManager enabled, creates the
 * LeServer, registers the providers with it and starts it, then runs a Looper.
 */
package app.ble.gatt;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

class InitThread extends Thread {
    final BleManager manager;
    private final Context mContext;

    InitThread(BleManager bleManager, Context context) {
        this.manager = bleManager;
        this.mContext = context;
    }

    @Override
    public void run() {
        // prepare must come before the loop call at the end; loop then blocks on this thread's
        // message queue, so the thread keeps running after the server starts.
        Looper.prepare();
        // Providers are added in a fixed order: alert, sensor, anp, fitness, then any custom
        // servers.
        ArrayList arrayList = new ArrayList();
        if (this.manager.alertManager != null) {
            arrayList.add(this.manager.alertManager);
        }

        if (this.manager.sensorProfile != null) {
            arrayList.add(this.manager.sensorProfile);
        }

        if (this.manager.anpProfile != null) {
            arrayList.add(this.manager.anpProfile);
        }

        if (this.manager.fitnessProfile != null) {
            arrayList.add(this.manager.fitnessProfile);
        }

        if (this.manager.customServers != null && !this.manager.customServers.isEmpty()) {
            Log.d("[refactorPxp][LocalBluetoothLEManager]", "mCustomerLeServers size = " + this.manager.customServers.size());
            arrayList.addAll(this.manager.customServers);
        }

        // If create returns null, no services are registered and nothing is started.
        this.manager.leServer = LeServer.create(this.mContext);
        if (this.manager.leServer != null) {
            this.manager.leServer.setServices(arrayList);
            this.manager.leServer.start();
        }
        Looper.loop();
    }
}
