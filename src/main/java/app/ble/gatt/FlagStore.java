/*
 * Process-wide boolean flag in a static field; it reads false until setEnabled(true) is called.
 */
package app.ble.gatt;

public class FlagStore {
    private static boolean enabled;

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean enabled) {
        FlagStore.enabled = enabled;
    }
}
