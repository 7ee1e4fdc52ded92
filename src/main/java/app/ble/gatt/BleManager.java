/*
 * Singleton that reads an int bitmask to choose which GATT server profiles and client proxies to
 * create, then starts a background InitThread that builds the LeServer from the chosen server
 * providers. Later calls pass connection state to the ConnectionController and NotifierHub, start
 * or stop the server, and attach or clear the event listener. init must run first, on API 18 or
 * higher; until then the fields stay null and most calls do nothing. setServerRunning also does
 * nothing until InitThread has assigned leServer.
 */
package app.ble.gatt;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

import app.alarm.AlerterHolder;
import app.ble.gatt.alarm.ConnectionController;
import app.alarm.GattServerManager;
import app.alarm.LevelHandler;
import app.alert.GattFacade;
import app.alert.LevelListener;
import app.ble.gatt.fitness.FitnessProfile;
import app.ble.gatt.heart.HeartRateClient;
import app.ble.gatt.pdms.PdmsClient;
import app.ble.gatt.time.SensorProfile;

public class BleManager {
    private static BleManager instance;
    private Context context;
    GattServerProvider sensorProfile = null;
    GattServerProvider alertManager = null;
    private AlerterHolder serverManager = null;
    private ConnectionController connectionController = null;
    GattServerProvider anpProfile = null;
    private GattFacade eventHub = null;
    /**
     * Assigned by InitThread on its own thread, not by this class.
     */
    LeServer leServer = null;
    GattServerProvider fitnessProfile = null;
    private Thread initThread = null;
    ArrayList customServers = null;
    private HeartRateClient heartRateClient = null;
    private PdmsClient pdmsClient = null;

    private BleManager() {
    }

    // Each bit of the supported-profiles mask enables one profile.
    private void initFramework(Context context, int profileMask) {
        StringBuilder sb = new StringBuilder();
        sb.append("[initFwk] mIsFwkInited is false, do init action: ");
        sb.append(profileMask);
        Log.d("[refactorPxp][LocalBluetoothLEManager]", sb.toString());
        // Bits 2, 16, 32 and 256 choose the server providers that InitThread registers; for
        // example, a mask of 18 (2 | 16) yields alertManager and sensorProfile only.
        if ((profileMask & 2) > 0) {
            this.alertManager = GattServerManager.getInstance(context);
        }

        if ((profileMask & 16) > 0) {
            this.sensorProfile = SensorProfile.getInstance(context);
        }

        if ((profileMask & 32) > 0) {
            this.anpProfile = com.mediatek.leprofiles.anp.a.a(context);
        }

        if ((profileMask & 256) > 0) {
            this.fitnessProfile = FitnessProfile.getInstance(context);
        }

        // The provider fields above must be set before this start, because the thread reads them;
        // the objects assigned below are never passed to it.
        this.initThread = new InitThread(this, context);
        this.initThread.start();
        if ((profileMask & 4) > 0) {
            this.serverManager = AlerterHolder.getInstance(context);
        }

        // A mask with bit 1 or bit 4 set, such as 5, creates the ConnectionController.
        if ((profileMask & 1) > 0 || (profileMask & 4) > 0) {
            this.connectionController = ConnectionController.getInstance();
        }

        if ((profileMask & 8) > 0) {
            this.eventHub = GattFacade.getInstance();
        }

        if ((profileMask & 128) > 0) {
            this.heartRateClient = HeartRateClient.getInstance();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("[initFwk][Fit] HeartRateClientProxy: ");
            sb2.append(this.heartRateClient);
            Log.d("[refactorPxp][LocalBluetoothLEManager]", sb2.toString());
        }

        if ((profileMask & 64) > 0) {
            this.pdmsClient = PdmsClient.getInstance();
            StringBuilder sb3 = new StringBuilder();
            sb3.append("[initFwk][Fit] PDMSClientProxy: ");
            sb3.append(this.pdmsClient);
            Log.d("[refactorPxp][LocalBluetoothLEManager]", sb3.toString());
        }

    }

    public static synchronized BleManager getInstance() {
        BleManager localBluetoothLEManager;
        synchronized (BleManager.class) {
            // Created lazily under the class lock, which the synchronized method already holds.
            if (instance == null) {
                instance = new BleManager();
            }

            localBluetoothLEManager = instance;
        }

        return localBluetoothLEManager;
    }

    public void setConnectionState(int state) {
        if (this.connectionController != null) {
            this.connectionController.apply(state);
            // States 1 and 2 map to hub state 2 and any other value maps to 1, so state 0 gives 1;
            // without a ConnectionController the hub is not updated.
            if (state != 2 && state != 1) {
                NotifierHub.getInstance().setState(1);
            } else {
                NotifierHub.getInstance().setState(2);
            }

        }
    }

    public void init(Context context, int i) {
        this.context = context;
        // Below API 18 only the context is stored, so no profile is created and the calls that
        // rely on those fields do nothing.
        if (Build.VERSION.SDK_INT >= 18) {
            StringBuilder sb = new StringBuilder();
            sb.append("supported profiles = ");
            sb.append(i);
            Log.d("[refactorPxp][LocalBluetoothLEManager]", sb.toString());
            this.initFramework(this.context, i);
        }

    }

    public void setServerRunning(boolean running) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (running) {
            if (this.leServer != null) {
                this.leServer.start();
            }
        } else if (this.leServer != null) {
            this.leServer.stop();
        }
    }

    public void setEventListener(LevelListener levelListener) {
        if (this.eventHub != null) {
            this.eventHub.setListener(levelListener);
        }

    }

    public void setCustomizedAlerter(LevelHandler levelHandler) {
        // Goes to GattServerManager directly, whether or not bit 2 was in the mask, but it needs
        // the context stored by init.
        if (this.context != null && levelHandler != null) {
            GattServerManager.getInstance(this.context).setLevelHandler(levelHandler);
        } else {
            Log.e("[refactorPxp][LocalBluetoothLEManager]", "setCustomizedAlerter failed");
        }

    }

    public void stopEvents() {
        if (this.eventHub != null) {
            this.eventHub.clearListener();
        }

    }
}
