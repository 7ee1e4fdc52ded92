// Stand-in for MediaTek's wearable SDK (not served): the named controller base, a d_2 so it registers with x.
package com.mediatek.wearable;

import java.util.HashSet;

public class Controller extends d_2 {

    public Controller(String tag, int type) {
        super(tag, type);
    }

    public void setReceiverTags(HashSet<String> tags) {
        l(tags);
    }

    public HashSet<String> getReceiverTags() {
        return d();
    }

    public void onConnectionStateChange(int state) {
    }

    /** Share of the last send handed to the watch, 0..1. */
    protected void onProgress(float progress) {
    }

    public void onReceive(byte[] data) {
    }

    @Override
    protected void f(int state) {
        onConnectionStateChange(state);
    }

    @Override
    protected void h(byte[] data) {
        onReceive(data);
    }
}
