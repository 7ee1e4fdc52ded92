/*
 * Callback with no arguments that NotifierHub calls when it notifies its lists.
 */
package app.ble.gatt;

public interface ChangeListener {
    void onChanged();
}
