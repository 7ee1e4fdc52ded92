/*
 * Callbacks through which the device link reports progress, bytes and state.
 */
package app.fota;

interface FotaCallback {

    void onProgress(float progress);

    void onBytesReceived(byte[] data);

    void dispatchState(int state);

}
