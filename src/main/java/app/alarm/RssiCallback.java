/*
 * Forwards RSSI values from message 4 to ProximityService.onRssi; tx power reports are ignored.
 */
package app.alarm;

class RssiCallback implements LevelCallback {
    final ProximityService service;

    RssiCallback(ProximityService service) {
        this.service = service;
    }

    @Override
    public void onTxPower(int paramInt) {
    }

    @Override
    public void onRssi(int paramInt) {
        this.service.onRssi(paramInt);
    }
}
