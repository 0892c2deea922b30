/*
 * Declares sixteen named int constants whose values rise by one per declaration, from 2130968576
 * for reverse_anim to 2130968591 for wepay_wave_scale_shrink, so each name maps to a distinct
 * number. Because the fields are static final ints set to literals, code compiled against them
 * holds the literal values and does not read them from this class.
 */
package com.sy.syvip;

public final class R$anim {
    public static final int reverse_anim = 2130968576;
    public static final int rotating = 2130968577;
    public static final int slide_in = 2130968578;
    public static final int slide_out = 2130968579;
    public static final int wepay_cycle_5 = 2130968580;
    public static final int wepay_fade_in = 2130968581;
    public static final int wepay_fade_out = 2130968582;
    public static final int wepay_push_left_in = 2130968583;
    public static final int wepay_push_left_out = 2130968584;
    public static final int wepay_push_right_in = 2130968585;
    public static final int wepay_push_right_out = 2130968586;
    public static final int wepay_rotate = 2130968587;
    public static final int wepay_shake = 2130968588;
    public static final int wepay_wave_scale_expand = 2130968589;
    public static final int wepay_wave_scale_reset = 2130968590;
    public static final int wepay_wave_scale_shrink = 2130968591;
}
