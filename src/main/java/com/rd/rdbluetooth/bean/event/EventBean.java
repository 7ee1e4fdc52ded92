/*
 * Gives every event bean a field-by-field copy through Object.clone, returning null if cloning
 * throws.
 */
package com.rd.rdbluetooth.bean.event;

public class EventBean implements Cloneable {

    @Override
    public EventBean clone() {
        EventBean o = null;
        try {
            o = (EventBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
