package app.alarm;

/**
 * Callbacks for the remote tx power level and RSSI readings.
 */
public interface LevelCallback {

    /**
     * Notify the remote tx power level has been read
     */
    void onTxPower(int level);

    /**
     * Notify a remote RSSI value has been read
     */
    void onRssi(int level);

}
