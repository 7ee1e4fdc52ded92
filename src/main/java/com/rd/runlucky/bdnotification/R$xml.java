/*
 * Maps sixteen XML resource names to int IDs running from 0x7f130000 to 0x7f13000f, one apart in
 * name order. The private constructor keeps the class a holder of constants only.
 */
package com.rd.runlucky.bdnotification;

public final class R$xml {
	public static final int alert_setting_preference = 0x7f130000;
	public static final int file_paths = 0x7f130001;
	public static final int lock_screen = 0x7f130002;
	public static final int preferences = 0x7f130003;
	public static final int provider_paths = 0x7f130004;
	public static final int smart_device_firmware_preference = 0x7f130005;
	/**
	 * standalone_badge is a prefix of its four _gravity and _offset variants, so it sorts before
	 * them and takes 0x7f130006.
	 */
	public static final int standalone_badge = 0x7f130006;
	public static final int standalone_badge_gravity_bottom_end = 0x7f130007;
	public static final int standalone_badge_gravity_bottom_start = 0x7f130008;
	public static final int standalone_badge_gravity_top_start = 0x7f130009;
	public static final int standalone_badge_offset = 0x7f13000a;
	public static final int update_apk_paths = 0x7f13000b;
	public static final int update_firmware_preference = 0x7f13000c;
	public static final int watchinfo = 0x7f13000d;
	public static final int wearable_config = 0x7f13000e;
	public static final int yahooweather_preference = 0x7f13000f;

	private R$xml() {}
}
