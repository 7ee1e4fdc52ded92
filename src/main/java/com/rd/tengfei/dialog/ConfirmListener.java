/*
 * Callback with a single no-argument confirm method.
 */
package com.rd.tengfei.dialog;

public interface ConfirmListener {
    void onConfirm();
}
