/*
 * Stand-in for com.ailiwean.core.zxing.core.Result, the ailiwean NBZxing library's copy of the
 * zxing result, which is not served here: the text QRCodeImageHelper read from an image.
 */
package com.ailiwean.core.zxing.core;

public class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
