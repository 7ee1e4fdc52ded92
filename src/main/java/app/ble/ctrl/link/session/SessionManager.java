package app.ble.ctrl.link.session;

import android.content.Context;

/**
 * Holds the MTK link session from MtkUtils' construction until pushAllData releases it.
 */
public class SessionManager {

    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * This locks the same class monitor as getInstance, so the two cannot interleave. The next
     * getInstance builds a new instance, while held references keep the old one.
     */
    public void release() {
        synchronized (SessionManager.class) {
            instance = null;
        }
    }
}
