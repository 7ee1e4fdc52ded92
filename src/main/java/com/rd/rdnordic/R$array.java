/*
 * Holds a single int constant for an array entry; cannot be instantiated.
 */
package com.rd.rdnordic;

public final class R$array {
  public static final int photo_editor_emoji = 0x7f030006;

  private R$array() {}
}
