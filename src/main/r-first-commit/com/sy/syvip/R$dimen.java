/*
 * Declares 48 int constants for dimension names, listed alphabetically, with values that rise by
 * one per line from 2131361792 to 2131361839. Since 2131361792 plus 47 is 2131361839, no value
 * repeats or is skipped. The fields are compile-time constants, so code compiled against them
 * holds the numbers as literals.
 */
package com.sy.syvip;

public final class R$dimen {
    /**
     * activity_horizontal_margin takes the first value, 2131361792, and activity_vertical_margin
     * the next.
     */
    public static final int activity_horizontal_margin = 2131361792;
    public static final int activity_vertical_margin = 2131361793;
    /**
     * The seven com_sina_weibo_sdk_loginview_ entries take 2131361794 through 2131361800 in
     * alphabetical order: padding alone precedes its _bottom, _left, _right and _top variants.
     */
    public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 2131361794;
    public static final int com_sina_weibo_sdk_loginview_padding = 2131361795;
    public static final int com_sina_weibo_sdk_loginview_padding_bottom = 2131361796;
    public static final int com_sina_weibo_sdk_loginview_padding_left = 2131361797;
    public static final int com_sina_weibo_sdk_loginview_padding_right = 2131361798;
    public static final int com_sina_weibo_sdk_loginview_padding_top = 2131361799;
    public static final int com_sina_weibo_sdk_loginview_text_size = 2131361800;
    /**
     * The four names between the two prefixed groups take 2131361801 through 2131361804, keeping
     * the sequence unbroken.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361801;
    public static final int list_padding = 2131361802;
    public static final int shadow_width = 2131361803;
    public static final int slidingmenu_offset = 2131361804;
    /**
     * The 35 wepay_ entries from wepay_content_height to wepay_widget_height take 2131361805
     * through 2131361839, since 2131361805 plus 34 is 2131361839.
     */
    public static final int wepay_content_height = 2131361805;
    public static final int wepay_content_width = 2131361806;
    public static final int wepay_cp_checkcode_height = 2131361807;
    public static final int wepay_cp_checkcode_space = 2131361808;
    public static final int wepay_cp_checkcode_width = 2131361809;
    public static final int wepay_dialog_button_height = 2131361810;
    public static final int wepay_dialog_width = 2131361811;
    public static final int wepay_divider_line_height = 2131361812;
    public static final int wepay_image_small = 2131361813;
    public static final int wepay_key_height = 2131361814;
    public static final int wepay_margin_h_middle = 2131361815;
    public static final int wepay_operate_button_height = 2131361816;
    public static final int wepay_operate_button_width = 2131361817;
    public static final int wepay_padding_input_edit = 2131361818;
    public static final int wepay_padding_middle = 2131361819;
    public static final int wepay_space_large = 2131361820;
    public static final int wepay_space_logo_bankname = 2131361821;
    public static final int wepay_space_middle = 2131361822;
    public static final int wepay_space_small = 2131361823;
    public static final int wepay_space_xlarge = 2131361824;
    public static final int wepay_space_xsmall = 2131361825;
    public static final int wepay_space_xxlarge = 2131361826;
    public static final int wepay_space_xxxlarge = 2131361827;
    public static final int wepay_space_xxxxlarge = 2131361828;
    public static final int wepay_space_xxxxxlarge = 2131361829;
    public static final int wepay_title_high = 2131361830;
    public static final int wepay_toast_height = 2131361831;
    public static final int wepay_txt_large = 2131361832;
    public static final int wepay_txt_middle = 2131361833;
    public static final int wepay_txt_small = 2131361834;
    public static final int wepay_txt_xlarge = 2131361835;
    public static final int wepay_txt_xxlarge = 2131361836;
    public static final int wepay_txt_xxxlarge = 2131361837;
    public static final int wepay_txt_xxxxlarge = 2131361838;
    /**
     * wepay_widget_height holds the highest value; a new entry needs a number outside 2131361792
     * to 2131361839 to stay unique.
     */
    public static final int wepay_widget_height = 2131361839;
}
