package app.alarm;

/**
 * Callbacks for setting and clearing the alert level.
 */
public interface LevelCallback {

    /**
     * Notify alert level has been set
     */
    void onLevelSet(int level);

    /**
     * Notify alert level has been cleared
     */
    void onLevelCleared(int level);

}
