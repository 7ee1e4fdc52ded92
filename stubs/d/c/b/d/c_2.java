// Stand-in for MediaTek's wearable SDK (not served): the notification that b sends to the watch.
package d.c.b.d;

import java.util.List;

public class c_2 {
    List<String> actionsList;
    String appID;
    int msgId;
    String packageName;
    String tag;
    String[] textList;
    String tickerText;
    long when;

    public void setActionsList(List<String> actionsList) {
        this.actionsList = actionsList;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTextList(String[] textList) {
        this.textList = textList;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    public void setWhen(long when) {
        this.when = when;
    }
}
