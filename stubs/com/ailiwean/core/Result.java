/*
 * Stand-in for com.ailiwean.core.Result of the ailiwean NBZxing scanner library, which is not
 * served here: the text of one code read by the scan view.
 */
package com.ailiwean.core;

public class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
