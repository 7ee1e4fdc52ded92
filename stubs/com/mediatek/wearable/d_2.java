// Stand-in for MediaTek's wearable SDK (not served): the base of the controllers registered with x.
package com.mediatek.wearable;

import java.util.HashSet;

public class d_2 {
    private final String tag;
    private final int type;
    private HashSet<String> receiverTags = new HashSet<>();

    public d_2(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    /** Sets the tags (second word of a message) this controller receives. */
    public void l(HashSet<String> tags) {
        receiverTags = tags == null ? new HashSet<>() : tags;
    }

    public HashSet<String> d() {
        return receiverTags;
    }

    public int b() {
        return type;
    }

    String getTag() {
        return tag;
    }

    /** Called with the new connection state on every change. */
    protected void f(int state) {
    }

    /** Called with a received message whose second word is one of this controller's tags. */
    protected void h(byte[] data) {
    }

    /** Sends header then data to the watch; dropped unless connected. */
    public void i(String header, byte[] data, boolean ack, boolean boxing, int priority) {
        x.u().send(this, header, data);
    }
}
