package app.ble.ctrl.sms;

import android.content.Context;

import com.mediatek.wearable.d_2;

import java.util.HashSet;

/**
 * MTK SDK controller for SMS (tag mtk_sms); MtkUtils registers it only while READ_SMS and SEND_SMS are granted.
 */
public class SmsController extends d_2 {

    private static SmsController instance;

    private SmsController() {
        // The name and 9 are passed to d_2 unchanged.
        super("SmsController", 9);
        HashSet<String> tags = new HashSet<>();
        tags.add("mtk_sms");
        // The tag set is passed to l once, at construction.
        l(tags);
    }

    /**
     * The context is unused, and the first call builds the only instance.
     */
    public static synchronized SmsController getInstance(Context context) {
        if (instance == null) {
            instance = new SmsController();
        }
        return instance;
    }
}
