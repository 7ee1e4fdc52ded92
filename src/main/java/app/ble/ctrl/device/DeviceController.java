/*
 * Creates on first call a single shared controller. It gives the superclass the name
 * DeviceController and 9, then passes l a set holding only the tag mtk_device; later calls return
 * that instance.
 */
package app.ble.ctrl.device;

import android.content.Context;

import com.mediatek.wearable.d_2;

import java.util.HashSet;

/**
 * MTK SDK controller for the watch's device information (tag mtk_device).
 */
public class DeviceController extends d_2 {

    private static DeviceController instance;

    private DeviceController() {
        super("DeviceController", 9);
        HashSet<String> tags = new HashSet<>();
        tags.add("mtk_device");
        l(tags);
    }

    public static synchronized DeviceController getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceController();
        }
        return instance;
    }
}
