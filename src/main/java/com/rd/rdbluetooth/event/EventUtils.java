/*
 * Thin static wrapper around the default EventBus: registration errors are printed instead of
 * thrown, and events are posted straight to the bus, except ChangesDeviceEvent, which is cloned
 * first.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void post (ChangesDeviceEvent event) {
        // Posts a clone instead of the caller's object and replaces its bleStatus, bleBase and
        // devicePlatform with the results of their clone() calls; if any of the three is null,
        // this throws NullPointerException and nothing is posted.
        ChangesDeviceEvent m = (ChangesDeviceEvent) event.clone();
        m.setBleStatus(m.getBleStatus().clone());
        m.setBleBase(m.getBleBase().clone());
        m.setDevicePlatform(m.getDevicePlatform().clone());
        EventBus.getDefault().post(m);
    }

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is already registered or has no @Subscribe methods;
        // both cases are only printed here, so the caller gets no error.
        try {
            EventBus.getDefault().register(subscriber);
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    public static void unregister(Object subscriber) {
        try {
            EventBus.getDefault().unregister(subscriber);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public static void post(OtherEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(MySqlEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(EventBean event) {
        EventBus.getDefault().post(event);
    }

}
