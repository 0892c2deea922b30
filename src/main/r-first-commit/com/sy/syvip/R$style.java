/*
 * Maps style and theme names to IDs with type byte 0x0c, for APIs that take a style resource, such
 * as a Dialog theme or setTheme. The values are constants shared only through these fields.
 */
package com.sy.syvip;

public final class R$style {
    /**
     * Names are in character order, so capitalized names come before lowercase ones. AppBaseTheme
     * takes 0x0000 and AppTheme 0x0001 because B precedes T.
     */
    public static final int AppBaseTheme=0x7f0c0000;
    public static final int AppTheme=0x7f0c0001;
    public static final int MyDialog=0x7f0c0002;
    public static final int MyRatingStar=0x7f0c0003;
    public static final int WePayTheme=0x7f0c0004;
    public static final int anim_popup_dir=0x7f0c0005;
    public static final int com_sina_weibo_sdk_loginview_default_style=0x7f0c0006;
    public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f0c0007;
    public static final int style0=0x7f0c0008;
    public static final int style1=0x7f0c0009;
    public static final int style2=0x7f0c000a;
    public static final int upomp_bypay_MyDialog=0x7f0c000b;
    public static final int wepay_common_dialog=0x7f0c000c;
    public static final int wepay_content_page_large_count_text=0x7f0c000d;
    public static final int wepay_content_page_large_text=0x7f0c000e;
    public static final int wepay_content_page_small_text=0x7f0c000f;
    public static final int wepay_dialog=0x7f0c0010;
    public static final int wepay_divider_line=0x7f0c0011;
    public static final int wepay_edit_divider_line=0x7f0c0012;
    public static final int wepay_edit_normal=0x7f0c0013;
    public static final int wepay_txt_normal=0x7f0c0014;
}
