// Stand-in for MediaTek's wearable SDK (not served): its notification sender. It sends a c_2 through
// the manager (com.mediatek.wearable.x) as "notification mtk_notification 0 0 <length> " followed by
// the notification's fields as JSON.
package d.c.b.d;

import android.content.Context;

import com.mediatek.wearable.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b extends d_2 {
    private static b instance;

    private b() {
        super("b", 0);
    }

    public static synchronized b u(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void x(c_2 notification) {
        JSONObject json = new JSONObject();
        try {
            json.put("appID", notification.appID);
            json.put("msgId", notification.msgId);
            json.put("packageName", notification.packageName);
            json.put("tag", notification.tag);
            json.put("tickerText", notification.tickerText);
            json.put("when", notification.when);
            if (notification.textList != null) {
                JSONArray texts = new JSONArray();
                for (String text : notification.textList) {
                    texts.put(text);
                }
                json.put("textList", texts);
            }
            if (notification.actionsList != null) {
                json.put("actionsList", new JSONArray(notification.actionsList));
            }
        } catch (JSONException e) {
            return;
        }
        byte[] data = json.toString().getBytes();
        i("notification mtk_notification 0 0 " + data.length + " ", data, false, false, 0);
    }
}
