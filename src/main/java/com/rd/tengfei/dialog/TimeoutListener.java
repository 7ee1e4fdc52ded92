/*
 * Callback with a single no-argument method run when a wait times out.
 */
package com.rd.tengfei.dialog;

public interface TimeoutListener {
    void onTimeout();
}
