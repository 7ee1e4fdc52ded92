/*
 * Proximity alert settings read by ProximityService and ServiceHandler; initial values are the
 * defaults.
 */
package app.alarm;

class ProximityConfig {

    public boolean enabled = false;
    public boolean active = true;
    public int alertMode = 1;
    public int threshold = 65;
    public boolean notifyEnabled = true;
    public int hysteresis = 2;
    public int retryDelay = 500;

    ProximityConfig(ProximityService service) {
    }
}
