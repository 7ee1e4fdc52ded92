package com.rd.rdbluetooth.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's entry settings that the Bluetooth layer needs but cannot import: the key is the class
 * name of the app's main activity and the value the app's name (AppInitializer.saveSetting, from
 * the Application). StatusNotifier reads them for its notification.
 */
public class SettingsStore {

    private static SettingsStore instance;
    private SharedPreferences prefs;

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds an Activity.
                    instance = new SettingsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("RDSettingsStore", Context.MODE_PRIVATE);
    }

    public void setKey(String key) {
        // apply writes to disk in the background; reads through the same preferences see the new
        // value at once.
        prefs.edit().putString("SP_Key", key).apply();
    }

    public String getKey() {
        // This is an empty string when never set; StatusNotifier then shows the app name and adds
        // no tap action.
        return prefs.getString("SP_Key", "");
    }

    public void setValue(String value) {
        prefs.edit().putString("SP_Value", value).apply();
    }

    public String getValue() {
        return prefs.getString("SP_Value", "");
    }
}
