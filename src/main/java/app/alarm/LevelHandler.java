/*
 * Contract for acting on an alert level and reporting whether it was handled.
 */
package app.alarm;

public interface LevelHandler {
    public boolean alert(int alertLevel);
}
