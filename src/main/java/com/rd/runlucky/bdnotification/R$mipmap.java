/*
 * Gives each image of the mipmap resource type a fixed int ID, so code can name an image by a Java
 * constant instead of a bare number. All 268 fields share the upper half 0x7f0d. Their lower
 * halves run from 0x0000 to 0x010b, one step per field, in the character-code order of the field
 * names. The class holds no other state and runs no logic; it is final and its only constructor is
 * private, so it serves purely as a namespace for these constants.
 */
package com.rd.runlucky.bdnotification;

/**
 * Every field is a static final int set from a literal, so Java treats each one as a compile-time
 * constant: it may appear as a switch case label, and classes that read it hold the value itself,
 * so a changed value reaches them only once they are rebuilt.
 */
public final class R$mipmap {
	/**
	 * The low 16 bits of each ID equal the field's position in this list, counting from 0 here;
	 * the seventh field, bluetooth_signal_1, is therefore 0x7f0d0006.
	 */
	public static final int address_book_add = 0x7f0d0000;
	public static final int address_book_editor = 0x7f0d0001;
	public static final int arrow_right = 0x7f0d0002;
	/**
	 * arrow_right2 falls between arrow_right and arrow_right_white because '2' (0x32) sorts below
	 * '_' (0x5f), so the order follows character codes, not how the names read.
	 */
	public static final int arrow_right2 = 0x7f0d0003;
	public static final int arrow_right_white = 0x7f0d0004;
	public static final int arrow_right_white1 = 0x7f0d0005;
	public static final int bluetooth_signal_1 = 0x7f0d0006;
	public static final int bluetooth_signal_2 = 0x7f0d0007;
	public static final int bluetooth_signal_3 = 0x7f0d0008;
	public static final int bluetooth_signal_4 = 0x7f0d0009;
	public static final int breath_image_statistics = 0x7f0d000a;
	public static final int btcall_page_1 = 0x7f0d000b;
	public static final int btcall_page_2 = 0x7f0d000c;
	public static final int btcall_page_3 = 0x7f0d000d;
	/**
	 * bukejian follows btcall_page_3 at 0x7f0d000e because the second letters decide it and 'u'
	 * sorts after 't'.
	 */
	public static final int bukejian = 0x7f0d000e;
	public static final int camera_back = 0x7f0d000f;
	public static final int camera_front = 0x7f0d0010;
	public static final int data_setting_1 = 0x7f0d0011;
	public static final int data_setting_2 = 0x7f0d0012;
	public static final int data_setting_3 = 0x7f0d0013;
	public static final int data_setting_4 = 0x7f0d0014;
	public static final int data_setting_5 = 0x7f0d0015;
	public static final int device_image_rectangle_on = 0x7f0d0016;
	public static final int device_image_round_on = 0x7f0d0017;
	public static final int device_tab_selected = 0x7f0d0018;
	public static final int device_tab_unselected = 0x7f0d0019;
	public static final int devices_image = 0x7f0d001a;
	public static final int ditumoshi = 0x7f0d001b;
	public static final int drink_notify = 0x7f0d001c;
	public static final int equipment_icon_battery_0 = 0x7f0d001d;
	public static final int equipment_icon_battery_1 = 0x7f0d001e;
	/**
	 * equipment_icon_battery_10 takes 0x7f0d001f, ahead of _2 at 0x7f0d0020. The names compare
	 * character by character: _1 is a prefix of _10 and so comes first, then '1' sorts below '2'.
	 * The seven battery IDs run from 0x1d to 0x23, so _5 sits six past _0, not five.
	 */
	public static final int equipment_icon_battery_10 = 0x7f0d001f;
	public static final int equipment_icon_battery_2 = 0x7f0d0020;
	public static final int equipment_icon_battery_3 = 0x7f0d0021;
	public static final int equipment_icon_battery_4 = 0x7f0d0022;
	public static final int equipment_icon_battery_5 = 0x7f0d0023;
	public static final int equipment_icon_watch_connect = 0x7f0d0024;
	public static final int equipment_icon_watch_disconnect = 0x7f0d0025;
	public static final int feiditumoshi = 0x7f0d0026;
	public static final int firmware_upgrade = 0x7f0d0027;
	public static final int gesture_control = 0x7f0d0028;
	/**
	 * gps_icon_signal_ is a prefix of the other four signal names, so it sorts first and gets
	 * 0x7f0d0029, and _0 through _3 follow at 0x2a to 0x2d.
	 */
	public static final int gps_icon_signal_ = 0x7f0d0029;
	public static final int gps_icon_signal_0 = 0x7f0d002a;
	public static final int gps_icon_signal_1 = 0x7f0d002b;
	public static final int gps_icon_signal_2 = 0x7f0d002c;
	public static final int gps_icon_signal_3 = 0x7f0d002d;
	public static final int heart_item = 0x7f0d002e;
	public static final int heart_rate_seek = 0x7f0d002f;
	public static final int home_breath_training_image = 0x7f0d0030;
	public static final int home_round_bg = 0x7f0d0031;
	public static final int home_tab_selected = 0x7f0d0032;
	public static final int home_tab_unselected = 0x7f0d0033;
	public static final int home_temp_image = 0x7f0d0034;
	/**
	 * The home_ entries come before the homepage_ entries because '_' (0x5f) sorts below 'p'.
	 * home_temp_image ends at 0x34 and homepage_btn_arrow starts at 0x35.
	 */
	public static final int homepage_btn_arrow = 0x7f0d0035;
	public static final int homepage_device_select_new = 0x7f0d0036;
	public static final int homepage_device_unselect_new = 0x7f0d0037;
	public static final int homepage_icon_blood_oxygen = 0x7f0d0038;
	public static final int homepage_icon_equipment_connect = 0x7f0d0039;
	public static final int homepage_icon_equipment_unselected = 0x7f0d003a;
	public static final int homepage_icon_gps_export = 0x7f0d003b;
	public static final int homepage_icon_health_rate = 0x7f0d003c;
	public static final int homepage_icon_health_rate_1 = 0x7f0d003d;
	public static final int homepage_icon_refresh_normal = 0x7f0d003e;
	public static final int homepage_icon_refresh_pressed = 0x7f0d003f;
	public static final int homepage_icon_sleep = 0x7f0d0040;
	public static final int homepage_icon_step = 0x7f0d0041;
	public static final int homepage_img_blood_oxygen = 0x7f0d0042;
	public static final int homepage_img_gps = 0x7f0d0043;
	public static final int homepage_img_health_rate = 0x7f0d0044;
	public static final int homepage_img_health_rate_1 = 0x7f0d0045;
	public static final int homepage_sleep_icon_deep_sleep = 0x7f0d0046;
	public static final int homepage_sleep_icon_light_sleep = 0x7f0d0047;
	public static final int homepage_sleep_icon_time = 0x7f0d0048;
	public static final int homepage_step_icon_kacl = 0x7f0d0049;
	public static final int homepage_step_icon_km = 0x7f0d004a;
	public static final int homepage_step_icon_time = 0x7f0d004b;
	public static final int homepage_step_new_kacl = 0x7f0d004c;
	public static final int homepage_step_new_km = 0x7f0d004d;
	public static final int homepage_step_new_time = 0x7f0d004e;
	public static final int homepage_sync_normal_new = 0x7f0d004f;
	public static final int homepage_sync_presssed_new = 0x7f0d0050;
	/**
	 * ic_launcher, ic_launcher_foreground and ic_launcher_round take 0x51 to 0x53 in the low half;
	 * a name that is a prefix of another precedes it, as ic_launcher does here.
	 */
	public static final int ic_launcher = 0x7f0d0051;
	public static final int ic_launcher_foreground = 0x7f0d0052;
	public static final int ic_launcher_round = 0x7f0d0053;
	public static final int ic_svstatus_error = 0x7f0d0054;
	public static final int image_address_book = 0x7f0d0055;
	public static final int image_address_book_del = 0x7f0d0056;
	public static final int image_address_book_name = 0x7f0d0057;
	public static final int image_address_book_phone = 0x7f0d0058;
	public static final int image_history = 0x7f0d0059;
	public static final int image_save = 0x7f0d005a;
	public static final int iv_page_sportrt_ditu = 0x7f0d005b;
	public static final int iv_page_sportrt_quanjing = 0x7f0d005c;
	public static final int iv_page_sportrt_weixing = 0x7f0d005d;
	public static final int kejian = 0x7f0d005e;
	public static final int launcher_paypal = 0x7f0d005f;
	public static final int left_arrow_black = 0x7f0d0060;
	public static final int left_arrow_white = 0x7f0d0061;
	public static final int main_device_app_push = 0x7f0d0062;
	public static final int main_device_ecg = 0x7f0d0063;
	public static final int main_device_find_device = 0x7f0d0064;
	public static final int main_device_heart_check = 0x7f0d0065;
	public static final int main_device_lanyacall = 0x7f0d0066;
	public static final int main_device_not_disturb = 0x7f0d0067;
	public static final int main_device_take_photo = 0x7f0d0068;
	public static final int main_device_tiwen_jianche = 0x7f0d0069;
	public static final int main_device_weather = 0x7f0d006a;
	public static final int main_me_about = 0x7f0d006b;
	public static final int main_me_height = 0x7f0d006c;
	public static final int main_me_help = 0x7f0d006d;
	public static final int main_me_private = 0x7f0d006e;
	public static final int main_me_sex = 0x7f0d006f;
	public static final int main_me_target = 0x7f0d0070;
	public static final int main_me_unit = 0x7f0d0071;
	public static final int main_me_weight = 0x7f0d0072;
	public static final int map_location_image = 0x7f0d0073;
	public static final int map_model_image = 0x7f0d0074;
	public static final int map_start_image = 0x7f0d0075;
	public static final int map_stop_image = 0x7f0d0076;
	public static final int me_device_selected = 0x7f0d0077;
	public static final int me_device_unselected = 0x7f0d0078;
	public static final int me_privacy_policy = 0x7f0d0079;
	public static final int me_tab_selected = 0x7f0d007a;
	public static final int me_tab_unselected = 0x7f0d007b;
	public static final int my_about = 0x7f0d007c;
	public static final int my_head_men_def = 0x7f0d007d;
	public static final int my_head_women_def = 0x7f0d007e;
	public static final int my_icon_1 = 0x7f0d007f;
	public static final int my_icon_2 = 0x7f0d0080;
	public static final int my_icon_3 = 0x7f0d0081;
	public static final int my_icon_4 = 0x7f0d0082;
	public static final int my_icon_5 = 0x7f0d0083;
	public static final int my_personal_data = 0x7f0d0084;
	public static final int my_qr_code = 0x7f0d0085;
	public static final int my_qr_code_car = 0x7f0d0086;
	public static final int my_qr_code_pay = 0x7f0d0087;
	public static final int my_user_help = 0x7f0d0088;
	/**
	 * The eighteen notification_ entries run from 0x7f0d0089 to 0x7f0d009a. notify_alarm follows
	 * them at 0x9b because, after the shared "notif", 'i' sorts below 'y'.
	 */
	public static final int notification_facebook = 0x7f0d0089;
	public static final int notification_instagram = 0x7f0d008a;
	public static final int notification_line = 0x7f0d008b;
	public static final int notification_linkedin = 0x7f0d008c;
	public static final int notification_messager = 0x7f0d008d;
	public static final int notification_mms = 0x7f0d008e;
	public static final int notification_other = 0x7f0d008f;
	public static final int notification_phone = 0x7f0d0090;
	public static final int notification_qq = 0x7f0d0091;
	public static final int notification_skype = 0x7f0d0092;
	public static final int notification_snapchat = 0x7f0d0093;
	public static final int notification_tim = 0x7f0d0094;
	public static final int notification_twitter = 0x7f0d0095;
	public static final int notification_viber = 0x7f0d0096;
	public static final int notification_wechat = 0x7f0d0097;
	public static final int notification_weibo = 0x7f0d0098;
	public static final int notification_whatsapp = 0x7f0d0099;
	public static final int notification_zfb = 0x7f0d009a;
	public static final int notify_alarm = 0x7f0d009b;
	public static final int notify_mode = 0x7f0d009c;
	public static final int permission_ic_bluetooth = 0x7f0d009d;
	public static final int pic_sport = 0x7f0d009e;
	public static final int pic_step = 0x7f0d009f;
	public static final int pic_xueya = 0x7f0d00a0;
	public static final int pic_xueyang = 0x7f0d00a1;
	public static final int push_watch_bg = 0x7f0d00a2;
	public static final int push_watch_bg_round = 0x7f0d00a3;
	public static final int qianmi = 0x7f0d00a4;
	public static final int qr_def_image = 0x7f0d00a5;
	public static final int qr_other_image = 0x7f0d00a6;
	public static final int rectangle = 0x7f0d00a7;
	public static final int right_arrow_black = 0x7f0d00a8;
	public static final int screen_timer = 0x7f0d00a9;
	public static final int sit_notify = 0x7f0d00aa;
	public static final int sport_bg = 0x7f0d00ab;
	public static final int sport_btn_go_normal = 0x7f0d00ac;
	public static final int sport_btn_history = 0x7f0d00ad;
	public static final int sport_details_title_bg = 0x7f0d00ae;
	public static final int sport_details_title_pointer = 0x7f0d00af;
	public static final int sport_history_calendar_normal = 0x7f0d00b0;
	public static final int sport_history_calendar_pressed = 0x7f0d00b1;
	/**
	 * The twenty sport_history_icon_N entries span 0x7f0d00b2 to 0x7f0d00c5 in string order: _1 at
	 * 0xb2, _10 through _19 at 0xb3 to 0xbc, _2 at 0xbd, _20 at 0xbe, then _3 through _9 at 0xbf
	 * to 0xc5. An icon for number N therefore cannot be computed as a base plus N; code needs a
	 * lookup from N to the matching constant.
	 */
	public static final int sport_history_icon_1 = 0x7f0d00b2;
	public static final int sport_history_icon_10 = 0x7f0d00b3;
	public static final int sport_history_icon_11 = 0x7f0d00b4;
	public static final int sport_history_icon_12 = 0x7f0d00b5;
	public static final int sport_history_icon_13 = 0x7f0d00b6;
	public static final int sport_history_icon_14 = 0x7f0d00b7;
	public static final int sport_history_icon_15 = 0x7f0d00b8;
	public static final int sport_history_icon_16 = 0x7f0d00b9;
	public static final int sport_history_icon_17 = 0x7f0d00ba;
	public static final int sport_history_icon_18 = 0x7f0d00bb;
	public static final int sport_history_icon_19 = 0x7f0d00bc;
	public static final int sport_history_icon_2 = 0x7f0d00bd;
	public static final int sport_history_icon_20 = 0x7f0d00be;
	public static final int sport_history_icon_3 = 0x7f0d00bf;
	public static final int sport_history_icon_4 = 0x7f0d00c0;
	public static final int sport_history_icon_5 = 0x7f0d00c1;
	public static final int sport_history_icon_6 = 0x7f0d00c2;
	public static final int sport_history_icon_7 = 0x7f0d00c3;
	public static final int sport_history_icon_8 = 0x7f0d00c4;
	public static final int sport_history_icon_9 = 0x7f0d00c5;
	public static final int sport_history_refresh_normal = 0x7f0d00c6;
	public static final int sport_history_refresh_pressed = 0x7f0d00c7;
	public static final int sport_icon_setting_normal = 0x7f0d00c8;
	public static final int sport_icon_setting_pressed = 0x7f0d00c9;
	public static final int sport_icon_share_normal = 0x7f0d00ca;
	public static final int sport_icon_share_pressed = 0x7f0d00cb;
	public static final int sport_map_back = 0x7f0d00cc;
	public static final int sport_setting = 0x7f0d00cd;
	public static final int sport_stop_image_bp = 0x7f0d00ce;
	public static final int sport_stop_image_calories = 0x7f0d00cf;
	public static final int sport_stop_image_date = 0x7f0d00d0;
	public static final int sport_stop_image_map = 0x7f0d00d1;
	public static final int sport_stop_image_pace = 0x7f0d00d2;
	public static final int sport_stop_image_step = 0x7f0d00d3;
	public static final int sport_stop_image_time = 0x7f0d00d4;
	public static final int sport_white_cyclling = 0x7f0d00d5;
	public static final int sport_white_go = 0x7f0d00d6;
	public static final int sport_white_indoor = 0x7f0d00d7;
	public static final int sport_white_mountaineering = 0x7f0d00d8;
	public static final int sport_white_run = 0x7f0d00d9;
	/**
	 * The sporting_ names follow every sport_ name, ending with sport_white_run at 0xd9, because
	 * '_' (0x5f) sorts below 'i'.
	 */
	public static final int sporting_btn_lock = 0x7f0d00da;
	public static final int sporting_btn_map = 0x7f0d00db;
	public static final int sporting_btn_satellite_map_2_unselected = 0x7f0d00dc;
	public static final int sporting_btn_satellite_map_selected = 0x7f0d00dd;
	public static final int sporting_btn_satellite_map_unselected = 0x7f0d00de;
	public static final int sporting_btn_setting = 0x7f0d00df;
	public static final int sporting_continue_normal = 0x7f0d00e0;
	public static final int sporting_end_normal = 0x7f0d00e1;
	public static final int sporting_icon_continue_normal = 0x7f0d00e2;
	public static final int sporting_icon_end_normal = 0x7f0d00e3;
	public static final int sporting_icon_pause_normal = 0x7f0d00e4;
	public static final int sporting_icon_unlock_normal = 0x7f0d00e5;
	public static final int sporting_lock_normal = 0x7f0d00e6;
	public static final int sports_icon_duration = 0x7f0d00e7;
	public static final int sports_icon_duration_black = 0x7f0d00e8;
	public static final int sports_icon_kcal = 0x7f0d00e9;
	public static final int sports_icon_kcal_black = 0x7f0d00ea;
	public static final int sports_icon_speed = 0x7f0d00eb;
	public static final int sports_icon_speed_black = 0x7f0d00ec;
	/**
	 * The sportshistory_ names follow the sports_ names because, after "sports", '_' sorts below
	 * 'h'. The nineteen of them fill 0xed to 0xff.
	 */
	public static final int sportshistory_banma_white = 0x7f0d00ed;
	public static final int sportshistory_dengshan_white = 0x7f0d00ee;
	public static final int sportshistory_huabing_white = 0x7f0d00ef;
	public static final int sportshistory_huwaipao_white = 0x7f0d00f0;
	public static final int sportshistory_jiansheng_white = 0x7f0d00f1;
	public static final int sportshistory_jianzou_white = 0x7f0d00f2;
	public static final int sportshistory_lanqiu_white = 0x7f0d00f3;
	public static final int sportshistory_pingpang_white = 0x7f0d00f4;
	public static final int sportshistory_qixing_white = 0x7f0d00f5;
	public static final int sportshistory_quanma_white = 0x7f0d00f6;
	public static final int sportshistory_shineipao_white = 0x7f0d00f7;
	public static final int sportshistory_tiaoshen_white = 0x7f0d00f8;
	public static final int sportshistory_wangqiu_white = 0x7f0d00f9;
	public static final int sportshistory_xingai_white = 0x7f0d00fa;
	public static final int sportshistory_youyong_white = 0x7f0d00fb;
	public static final int sportshistory_yueyepao_white = 0x7f0d00fc;
	public static final int sportshistory_yujia_white = 0x7f0d00fd;
	public static final int sportshistory_yumaoqiu_white = 0x7f0d00fe;
	public static final int sportshistory_zuqiu_white = 0x7f0d00ff;
	/**
	 * sportshistory_zuqiu_white at 0x7f0d00ff and start_bg at 0x7f0d0100 show that the low half is
	 * a 16-bit count that carries past one byte, so the IDs stay one apart across that boundary.
	 */
	public static final int start_bg = 0x7f0d0100;
	public static final int universal_btn_on = 0x7f0d0101;
	/**
	 * The universal_icon_tab entries take 0x102 to 0x107 in the low half with no gap, so the digit
	 * in each name has no bearing on its ID offset.
	 */
	public static final int universal_icon_tab_1_selected = 0x7f0d0102;
	public static final int universal_icon_tab_1_unselected = 0x7f0d0103;
	public static final int universal_icon_tab_3_selected = 0x7f0d0104;
	public static final int universal_icon_tab_3_unselected = 0x7f0d0105;
	public static final int universal_icon_tab_4_selected = 0x7f0d0106;
	public static final int universal_icon_tab_4_unselected = 0x7f0d0107;
	public static final int universal_map_bg = 0x7f0d0108;
	public static final int watch_dial_bg = 0x7f0d0109;
	public static final int watch_push = 0x7f0d010a;
	/**
	 * Last field: its low half 0x010b is 267, so the class holds 268 IDs, indexed 0 to 267.
	 */
	public static final int wuqianmi = 0x7f0d010b;

	/**
	 * Private and empty, so no instance can be made, and with the class final there is no subclass
	 * either; the fields are read only through the class name.
	 */
	private R$mipmap() {}
}
