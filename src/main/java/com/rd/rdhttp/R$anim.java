/*
 * Holds integer constants, one per named animation resource, for code to pass wherever an
 * animation is picked by number. Nothing here runs: the final class has only static final int
 * fields and a private constructor, so callers read the fields directly and there is no instance
 * or shared mutable state. The values rise in step with the alphabetical order of the names, and
 * every value in the class is distinct.
 */
package com.rd.rdhttp;

/**
 * Each field is a compile-time constant, so Java copies its value into any class that reads it; a
 * changed value reaches that class only after it is compiled again.
 */
public final class R$anim {
    /**
     * The abc_ entries take consecutive values from 0x7f010000 to 0x7f01000b. The next entry jumps
     * to 0x7f010011, so 0x7f01000c through 0x7f010010 are not assigned in this class.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The checkbox and radio transition entries form one unbroken block from 0x7f010011 through
     * 0x7f01001c. The checkbox names come first because they sort ahead of the radio names.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;
    /**
     * The cookiebar block starts at 0x7f01001f, so 0x7f01001d and 0x7f01001e are not assigned
     * here.
     */
    public static final int cookiebar_interpolator_slight_anticipate = 0x7f01001f;
    public static final int cookiebar_interpolator_slight_overshoot = 0x7f010020;
    public static final int cookiebar_slide_in_from_bottom = 0x7f010021;
    public static final int cookiebar_slide_in_from_top = 0x7f010022;
    public static final int cookiebar_slide_out_to_bottom = 0x7f010023;
    public static final int cookiebar_slide_out_to_top = 0x7f010024;
    public static final int ddm_mask_in = 0x7f010025;
    public static final int ddm_mask_out = 0x7f010026;
    public static final int ddm_menu_in = 0x7f010027;
    public static final int ddm_menu_out = 0x7f010028;
    public static final int design_bottom_sheet_slide_in = 0x7f010029;
    public static final int design_bottom_sheet_slide_out = 0x7f01002a;
    public static final int design_snackbar_in = 0x7f01002b;
    public static final int design_snackbar_out = 0x7f01002c;
    /**
     * This entry sits at 0x7f01002f, three past design_snackbar_out at 0x7f01002c, leaving
     * 0x7f01002d and 0x7f01002e unassigned.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002f;
    public static final int gcv_fade_in = 0x7f010030;
    public static final int gcv_fade_out = 0x7f010031;
    public static final int marquee_bottom_in = 0x7f010032;
    public static final int marquee_bottom_out = 0x7f010033;
    public static final int marquee_left_in = 0x7f010034;
    public static final int marquee_left_out = 0x7f010035;
    public static final int marquee_right_in = 0x7f010036;
    public static final int marquee_right_out = 0x7f010037;
    public static final int marquee_top_in = 0x7f010038;
    public static final int marquee_top_out = 0x7f010039;
    public static final int md_decelerate_cubic = 0x7f01003a;
    public static final int md_popup_enter = 0x7f01003b;
    public static final int md_popup_exit = 0x7f01003c;
    /**
     * The mtrl_ entries start at 0x7f01003f, skipping 0x7f01003d and 0x7f01003e after
     * md_popup_exit.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01003f;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010040;
    public static final int mtrl_card_lowers_interpolator = 0x7f010041;
    public static final int picker_view_dialog_scale_in = 0x7f010042;
    public static final int picker_view_dialog_scale_out = 0x7f010043;
    public static final int picker_view_slide_in_bottom = 0x7f010044;
    public static final int picker_view_slide_out_bottom = 0x7f010045;
    public static final int pop_grow_from_bottom = 0x7f010046;
    public static final int pop_grow_from_bottomleft_to_topright = 0x7f010047;
    public static final int pop_grow_from_bottomright_to_topleft = 0x7f010048;
    public static final int pop_grow_from_top = 0x7f010049;
    public static final int pop_grow_from_topleft_to_bottomright = 0x7f01004a;
    public static final int pop_grow_from_topright_to_bottomleft = 0x7f01004b;
    public static final int pop_shrink_from_bottom = 0x7f01004c;
    public static final int pop_shrink_from_bottomleft_to_topright = 0x7f01004d;
    public static final int pop_shrink_from_bottomright_to_topleft = 0x7f01004e;
    public static final int pop_shrink_from_top = 0x7f01004f;
    public static final int pop_shrink_from_topleft_to_bottomright = 0x7f010050;
    public static final int pop_shrink_from_topright_to_bottomleft = 0x7f010051;
    /**
     * The srb_ entries resume at 0x7f010054, after pop_shrink_from_topright_to_bottomleft at
     * 0x7f010051. sv_slide_out, at 0x7f010058, is the highest value in the class.
     */
    public static final int srb_rotation = 0x7f010054;
    public static final int srb_scale_down = 0x7f010055;
    public static final int srb_scale_up = 0x7f010056;
    public static final int sv_slide_in = 0x7f010057;
    public static final int sv_slide_out = 0x7f010058;
    /**
     * Together with the final modifier, the private constructor keeps the type from being
     * instantiated outside itself or subclassed, so it serves only as a namespace for the fields.
     */
    private R$anim() {}
}
