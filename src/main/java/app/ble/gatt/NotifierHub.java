/*
 * Lazily created singleton holding a connection state and two ChangeListener lists. setState
 * stores the value and notifies the general list, while notifyStateChanged ignores its argument
 * and notifies only the alert list.
 */
package app.ble.gatt;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifierHub {
    private static NotifierHub instance;
    private ArrayList alertListeners = new ArrayList();
    private ArrayList listeners = new ArrayList();
    /**
     * Starts at 0; BleManager sets only 1 or 2.
     */
    private int state = 0;

    private NotifierHub() {
    }

    private void notifyAlertListeners() {
        Iterator it = this.alertListeners.iterator();
        while (it.hasNext()) {
            ((ChangeListener) it.next()).onChanged();
        }
    }

    private void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ChangeListener) it.next()).onChanged();
        }
    }

    public static NotifierHub getInstance() {
        // Not synchronized, unlike BleManager.getInstance.
        if (instance == null) {
            instance = new NotifierHub();
        }
        return instance;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
        notifyListeners();
    }

    public void notifyStateChanged(int state) {
        notifyAlertListeners();
    }
}
