/*
 * Creates on first call a single shared controller. It gives the superclass the name
 * CommandController and 9, then passes l a set that holds only the tag mtk_command; later calls
 * return that same instance.
 */
package app.ble.ctrl.command;

import android.content.Context;

import com.mediatek.wearable.d_2;

import java.util.HashSet;

/**
 * MTK SDK controller for the watch's remote commands (tag mtk_command).
 */
public class CommandController extends d_2 {

    private static CommandController instance;

    private CommandController() {
        super("CommandController", 9);
        HashSet<String> tags = new HashSet<>();
        tags.add("mtk_command");
        l(tags);
    }

    public static synchronized CommandController getInstance(Context context) {
        if (instance == null) {
            instance = new CommandController();
        }
        return instance;
    }
}
