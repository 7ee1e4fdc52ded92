/*
 * Receives battery levels; show is true only when the level changed.
 */
package app.alert;

public interface LevelListener {
    void onLevelChanged(int level, boolean show);
}
