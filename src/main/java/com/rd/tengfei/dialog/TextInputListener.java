/*
 * Callback that receives the text confirmed in a text-entry dialog.
 */
package com.rd.tengfei.dialog;

public interface TextInputListener {
    void onTextConfirmed(String text);
}
