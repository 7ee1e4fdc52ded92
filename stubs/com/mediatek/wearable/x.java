// Stand-in for MediaTek's wearable SDK (not served): its manager. It keeps the connection state,
// reports changes to the w listeners and the controllers, and links the controllers to the watch,
// which a run or test plays through setResponder (its replies), watchSends (its own messages) and
// linkLost. It answers nothing by itself.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class x {

    /** The watch's side: gets what a controller sends and returns the watch's replies. */
    public interface Responder {
        /**
         * @param controllerTag the tag the sending controller was built with
         * @param message       the header followed by the data, as sent
         * @return replies (null or empty for none); each goes to the controllers whose receiver
         * tags hold its second space-separated word
         */
        List<byte[]> onSend(String controllerTag, byte[] message);
    }

    // States as the app reads them: NONE, LISTEN, connecting, connected, fail, LOST, disconnect.
    private static final int NONE = 0, LISTEN = 1, CONNECTING = 2, CONNECTED = 3, LOST = 5, DISCONNECT = 6;

    private static x instance;
    private static volatile Responder responder;

    private final List<d_2> controllers = new CopyOnWriteArrayList<>();
    private final List<w> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private volatile int state = NONE;
    private volatile BluetoothDevice device;

    public static synchronized x u() {
        if (instance == null) {
            instance = new x();
        }
        return instance;
    }

    public static void setResponder(Responder r) {
        responder = r;
    }

    /** Init; the stand-in needs nothing from its arguments. */
    public void z(Boolean debug, Context context, String name, int configRes) {
    }

    public void f(d_2 controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public void G(d_2 controller) {
        controllers.remove(controller);
    }

    public void F(w listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void J(w listener) {
        listeners.remove(listener);
    }

    public int y() {
        return state;
    }

    public void I() {
        post(() -> {
            if (state == NONE) {
                setState(LISTEN);
            }
        });
    }

    public void H(BluetoothDevice device) {
        this.device = device;
        post(() -> {
            for (w l : listeners) {
                l.c(device);
            }
        });
    }

    /** Connects to the device set with H: connecting, then connected, each a main-looper step. */
    public void m() {
        if (device == null) {
            return;
        }
        post(() -> {
            if (device == null || state == CONNECTED) {
                return;
            }
            setState(CONNECTING);
            post(() -> {
                if (state == CONNECTING && device != null) {
                    setState(CONNECTED);
                }
            });
        });
    }

    public void r() {
        post(() -> {
            if (state == CONNECTING || state == CONNECTED) {
                setState(DISCONNECT);
            }
        });
    }

    public void q() {
        device = null;
        post(() -> setState(NONE));
    }

    public BluetoothDevice w() {
        return device;
    }

    public int s() {
        return state;
    }

    public boolean A() {
        return state == CONNECTED;
    }

    public List<d_2> t() {
        return Collections.unmodifiableList(new ArrayList<>(controllers));
    }

    /** Hands a controller's message to the watch and delivers the replies on the main looper. */
    void send(d_2 from, String header, byte[] data) {
        Responder r = responder;
        if (state != CONNECTED || r == null) {
            return;
        }
        byte[] head = header == null ? new byte[0] : header.getBytes();
        byte[] body = data == null ? new byte[0] : data;
        byte[] message = new byte[head.length + body.length];
        System.arraycopy(head, 0, message, 0, head.length);
        System.arraycopy(body, 0, message, head.length, body.length);
        List<byte[]> replies = r.onSend(from.getTag(), message);
        if (from instanceof Controller) {
            post(() -> ((Controller) from).onProgress(1f));
        }
        if (replies != null) {
            for (byte[] reply : replies) {
                post(() -> deliver(reply));
            }
        }
    }

    /** The watch sends a message of its own (not a reply); it reaches the controllers as replies do. */
    public void watchSends(byte[] message) {
        post(() -> {
            if (state == CONNECTED) {
                deliver(message);
            }
        });
    }

    /** The watch goes out of reach: a connected link is LOST. */
    public void linkLost() {
        post(() -> {
            if (state == CONNECTED) {
                setState(LOST);
            }
        });
    }

    private void deliver(byte[] reply) {
        String[] words = new String(reply).split(" ");
        if (words.length < 2) {
            return;
        }
        for (d_2 c : controllers) {
            if (c.d().contains(words[1])) {
                c.h(reply);
            }
        }
    }

    private void setState(int newState) {
        int old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        for (d_2 c : controllers) {
            c.f(newState);
        }
        for (w l : listeners) {
            l.a(old, newState);
        }
    }

    private synchronized void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
