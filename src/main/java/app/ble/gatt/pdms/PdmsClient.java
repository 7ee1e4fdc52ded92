package app.ble.gatt.pdms;

/**
 * Client slot for the watch's PDMS profile; nothing in the app reads from it yet.
 */
public class PdmsClient {
    private static PdmsClient instance;

    private PdmsClient() {
    }

    /**
     * The instance is built lazily on the first call, one per process.
     */
    public static synchronized PdmsClient getInstance() {
        if (instance == null) {
            instance = new PdmsClient();
        }
        return instance;
    }
}
