package app.ble.gatt.heart;

/**
 * Client slot for the watch's heart rate profile; nothing in the app reads from it yet.
 */
public class HeartRateClient {
    private static HeartRateClient instance;

    private HeartRateClient() {
    }

    /**
     * The instance is built lazily on the first call, one per process.
     */
    public static synchronized HeartRateClient getInstance() {
        if (instance == null) {
            instance = new HeartRateClient();
        }
        return instance;
    }
}
