/*
 * Holds a single static constant for the photo_editor_emoji array resource.
 */
package com.rd.rdhttp;

public final class R$array {
    public static final int photo_editor_emoji = 0x7f030006;
    private R$array() {}
}
