/*
 * Keeps the last connection state passed to apply, starting at 0, and logs each change as old ->
 * new. apply accepts any value, including a repeat of the current one.
 */
package app.ble.gatt.alarm;

import android.util.Log;

/**
 * Holds the watch connection state that BleManager.setConnectionState passes on.
 */
public class ConnectionController {
    private static ConnectionController instance;
    private int state = 0;

    private ConnectionController() {
    }

    public static synchronized ConnectionController getInstance() {
        if (instance == null) {
            instance = new ConnectionController();
        }
        return instance;
    }

    public void apply(int state) {
        Log.d("[refactorPxp][ConnectionController]", "connection state " + this.state + " -> " + state);
        this.state = state;
    }
}
