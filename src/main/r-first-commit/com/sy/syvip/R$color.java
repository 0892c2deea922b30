/*
 * Declares 133 int constants, one per color name, whose values rise by exactly one per line from
 * 2130771968's sibling range start of 2131230720 through 2131230852. The first 128 entries run in
 * alphabetical order, and five more wepay_ names follow after zhiding_red, continuing the
 * numbering rather than slotting in by name. Each value is a compile-time constant, so code
 * compiled against this class holds the literal number. A changed value only takes effect there
 * once that code is recompiled.
 */
package com.sy.syvip;

public final class R$color {
    /**
     * calendar_disable opens the sequence at 2131230720, and each later entry adds one, so an
     * entry's value equals 2131230720 plus its position counted from zero.
     */
    public static final int calendar_disable = 2131230720;
    public static final int calendar_enable = 2131230721;
    public static final int calendar_null = 2131230722;
    /**
     * The two com_sina_weibo_sdk_ names sit in alphabetical place among the other entries, at
     * 2131230723 and 2131230724, rather than in a block of their own.
     */
    public static final int com_sina_weibo_sdk_blue = 2131230723;
    public static final int com_sina_weibo_sdk_loginview_text_color = 2131230724;
    public static final int contentheise = 2131230725;
    public static final int danheise = 2131230726;
    public static final int delred = 2131230727;
    public static final int down = 2131230728;
    public static final int down1 = 2131230729;
    public static final int dsred = 2131230730;
    public static final int feekback = 2131230731;
    public static final int feekbacktv = 2131230732;
    public static final int fontred = 2131230733;
    public static final int gift = 2131230734;
    public static final int giftbg = 2131230735;
    public static final int giftlist = 2131230736;
    public static final int holo_blue = 2131230737;
    public static final int homebg = 2131230738;
    public static final int huatiname = 2131230739;
    public static final int huifubg = 2131230740;
    public static final int huifumore = 2131230741;
    public static final int huise = 2131230742;
    public static final int huisebg = 2131230743;
    public static final int huisesy = 2131230744;
    public static final int jhm = 2131230745;
    public static final int jinse = 2131230746;
    public static final int juse = 2131230747;
    public static final int jusesy = 2131230748;
    public static final int lanse = 2131230749;
    public static final int login = 2131230750;
    public static final int longihui = 2131230751;
    public static final int loushu = 2131230752;
    public static final int maindetial = 2131230753;
    public static final int mainname = 2131230754;
    public static final int msgtitletv = 2131230755;
    public static final int msgtv = 2131230756;
    public static final int mygame = 2131230757;
    public static final int owntopbg = 2131230758;
    public static final int paihang_heise = 2131230759;
    public static final int paihang_lanse = 2131230760;
    public static final int paihang_leftbg = 2131230761;
    public static final int postview_background = 2131230762;
    public static final int postview_hint = 2131230763;
    public static final int postview_title = 2131230764;
    public static final int pushlist = 2131230765;
    public static final int qd_content = 2131230766;
    public static final int qd_money_yellow = 2131230767;
    public static final int qd_red = 2131230768;
    public static final int qd_rule_grey = 2131230769;
    public static final int qd_yellow = 2131230770;
    public static final int red = 2131230771;
    public static final int redhb = 2131230772;
    public static final int redhb1 = 2131230773;
    public static final int redpagek_grey = 2131230774;
    public static final int redtext = 2131230775;
    public static final int seachhint = 2131230776;
    public static final int suc = 2131230777;
    public static final int sy = 2131230778;
    public static final int tabyanse = 2131230779;
    /**
     * tb_munion_item_force falls at 2131230780, position 60 from the start, which checks the
     * one-per-line rule: 2131230720 plus 60.
     */
    public static final int tb_munion_item_force = 2131230780;
    public static final int time = 2131230781;
    public static final int titleheise = 2131230782;
    public static final int translucence = 2131230783;
    public static final int traslate = 2131230784;
    public static final int user = 2131230785;
    public static final int vipa = 2131230786;
    public static final int vipcontent = 2131230787;
    public static final int viplevel = 2131230788;
    public static final int viptitle = 2131230789;
    public static final int viptq = 2131230790;
    /**
     * wepay_assist_caption starts a run of 55 wepay_ entries ending at wepay_txt_warn; the run
     * takes 2131230791 through 2131230845, so 2131230791 plus 54 gives the last value.
     */
    public static final int wepay_assist_caption = 2131230791;
    public static final int wepay_assist_fail = 2131230792;
    public static final int wepay_assist_normal = 2131230793;
    public static final int wepay_assist_success = 2131230794;
    public static final int wepay_assist_warn = 2131230795;
    public static final int wepay_bg_bottom = 2131230796;
    public static final int wepay_bg_content = 2131230797;
    public static final int wepay_bg_horizontal_progress = 2131230798;
    public static final int wepay_bg_list_pressed = 2131230799;
    public static final int wepay_bg_main = 2131230800;
    public static final int wepay_bg_menu = 2131230801;
    public static final int wepay_bg_message = 2131230802;
    public static final int wepay_bg_operate_button = 2131230803;
    public static final int wepay_bg_operate_button_pressed = 2131230804;
    public static final int wepay_bg_operate_button_unenable = 2131230805;
    public static final int wepay_bg_parent = 2131230806;
    public static final int wepay_bg_pressed = 2131230807;
    public static final int wepay_bg_repeat_button_pressed = 2131230808;
    public static final int wepay_bg_repeat_button_unenable = 2131230809;
    public static final int wepay_bg_title = 2131230810;
    public static final int wepay_bg_toast = 2131230811;
    public static final int wepay_divider_common = 2131230812;
    public static final int wepay_divider_msg = 2131230813;
    public static final int wepay_edittext_cursor = 2131230814;
    public static final int wepay_key_bg = 2131230815;
    public static final int wepay_key_light_bg = 2131230816;
    public static final int wepay_key_text = 2131230817;
    public static final int wepay_main_deep = 2131230818;
    public static final int wepay_main_line = 2131230819;
    public static final int wepay_main_normal = 2131230820;
    public static final int wepay_main_pressed = 2131230821;
    public static final int wepay_other_deep = 2131230822;
    public static final int wepay_other_normal = 2131230823;
    public static final int wepay_other_pressed = 2131230824;
    public static final int wepay_txt_amount = 2131230825;
    public static final int wepay_txt_blue = 2131230826;
    public static final int wepay_txt_hint = 2131230827;
    public static final int wepay_txt_link = 2131230828;
    public static final int wepay_txt_main = 2131230829;
    public static final int wepay_txt_menu_pressed = 2131230830;
    public static final int wepay_txt_msg_hint = 2131230831;
    public static final int wepay_txt_operate = 2131230832;
    public static final int wepay_txt_operate_pressed = 2131230833;
    public static final int wepay_txt_operate_unenable = 2131230834;
    public static final int wepay_txt_repeat_button_pressed = 2131230835;
    public static final int wepay_txt_repeat_button_unenable = 2131230836;
    public static final int wepay_txt_second = 2131230837;
    public static final int wepay_txt_second_button_pressed = 2131230838;
    public static final int wepay_txt_second_button_unenable = 2131230839;
    public static final int wepay_txt_title = 2131230840;
    public static final int wepay_txt_title_default = 2131230841;
    public static final int wepay_txt_title_focused = 2131230842;
    public static final int wepay_txt_toast = 2131230843;
    public static final int wepay_txt_unenable = 2131230844;
    public static final int wepay_txt_warn = 2131230845;
    /**
     * zhiding_lv at 2131230846 and zhiding_red at 2131230847 close the alphabetical block of 128
     * entries: 2131230720 plus 127 is 2131230847.
     */
    public static final int zhiding_lv = 2131230846;
    public static final int zhiding_red = 2131230847;
    /**
     * wepay_common_link_bg and the four entries after it would sort among the earlier wepay_
     * names, but they take the next free numbers, 2131230848 onward, so no value repeats one used
     * above.
     */
    public static final int wepay_common_link_bg = 2131230848;
    public static final int wepay_first_btn_txt = 2131230849;
    public static final int wepay_resend_btn_txt = 2131230850;
    public static final int wepay_second_btn_txt = 2131230851;
    /**
     * wepay_text_main_color holds the top value, 2131230852; a new entry needs a number not
     * already in 2131230720 to 2131230852 to keep every name distinct.
     */
    public static final int wepay_text_main_color = 2131230852;
}
