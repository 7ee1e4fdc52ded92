/*
 * Lazily builds one shared holder on the first call, which fetches the ProximityService instance
 * for that context; later calls ignore their context argument.
 */
package app.alarm;

import android.content.Context;

public class AlerterHolder {
    private static AlerterHolder instance = null;
    private ProximityService alerter = null;

    private AlerterHolder(Context context) {
        alerter = ProximityService.getInstance(context);
    }

    public static final AlerterHolder getInstance(Context context) {
        if (null == instance) {
            instance = new AlerterHolder(context);
        }
        return instance;
    }

}
