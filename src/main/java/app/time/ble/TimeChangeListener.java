/*
 * Callback receiving a change timestamp in milliseconds and a numeric reason code.
 */
package app.time.ble;

interface TimeChangeListener {
    void notifyTimeChange(long timestamp, int reason);
}
