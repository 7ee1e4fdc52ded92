package app.alarm;

/**
 * Callback for alarm state changes carrying the enabled flag and level.
 */
public interface StateListener {
    /**
     * Notify state changed
     */
    void onStateChanged(boolean enabled, int level, int reserved);
}
