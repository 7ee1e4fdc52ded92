/*
 * Lists seven raw resource IDs, numbered 0x7f0f0000 to 0x7f0f0006 in name order, as constants of a
 * class that cannot be instantiated.
 */
package com.rd.runlucky.bdnotification;

public final class R$raw {
	public static final int alert = 0x7f0f0000;
	public static final int alert2 = 0x7f0f0001;
	public static final int duoyinzi_pinyin = 0x7f0f0002;
	public static final int heartbeat = 0x7f0f0003;
	public static final int no_notice = 0x7f0f0004;
	public static final int paizhaook = 0x7f0f0005;
	public static final int scan = 0x7f0f0006;

	private R$raw() {}
}
