/*
 * Single shared entry point that forwards listener changes to the AlertGattClient singleton. It
 * creates that client, and so its DeviceHub registration, on first use.
 */
package app.alert;

public class GattFacade {
    private AlertGattClient client = null;
    private static GattFacade instance = null;

    private GattFacade() {
        client = AlertGattClient.getInstance();
    }

    public static GattFacade getInstance() {
        if (instance == null) {
            instance = new GattFacade();
        }
        return instance;
    }

    public void setListener(LevelListener bleListener) {
        if (null != client) {
            client.setListener(bleListener);
        }
    }

    public void clearListener() {
        if (null != client) {
            client.clearListener();
        }
    }

}
