/*
 * Gives each custom view's attribute set as an int array of attribute IDs, plus index constants
 * into that array. A view passes the array to obtainStyledAttributes and reads each value from the
 * returned TypedArray at the matching index. The array and its indexes must therefore stay in
 * step, or a read returns another attribute's value.
 */
package com.sy.syvip;

public final class R$styleable {
    /**
     * Index constants point at array slots: JazzyViewPager_fadeEnabled=1 reads slot 1, which is
     * attribute 0x7f010001.
     */
    public static final int[] JazzyViewPager=new int[]{0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};
    public static final int JazzyViewPager_fadeEnabled=1;
    public static final int JazzyViewPager_outlineColor=3;
    public static final int JazzyViewPager_outlineEnabled=2;
    public static final int JazzyViewPager_style=0;
    /**
     * The platform orientation attribute takes slot 0 because its ID, in the android package
     * range, is numerically below 0x7f010004. The array is in ascending ID order, and the index
     * names follow that order rather than name order. So RecyclerView_spanCount is 2 (0x7f010005)
     * while RecyclerView_reverseLayout is 3 (0x7f010006).
     */
    public static final int[] RecyclerView=new int[]{android.R.attr.orientation, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007};
    public static final int RecyclerView_android_orientation=0;
    public static final int RecyclerView_layoutManager=1;
    public static final int RecyclerView_reverseLayout=3;
    public static final int RecyclerView_spanCount=2;
    public static final int RecyclerView_stackFromEnd=4;
    public static final int[] RoundCornerView=new int[]{0x7f010008};
    public static final int RoundCornerView_round_view_radius=0;
    public static final int[] viewpagetab=new int[]{0x7f010009};
    public static final int viewpagetab_num=0;
    /**
     * wepay_input_hint is index 0 and reads attribute 0x7f01000a. wepay_input_gravity is index 10,
     * the last of the eleven slots, and reads 0x7f010014.
     */
    public static final int[] wepay_input=new int[]{0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
    public static final int wepay_input_background=2;
    public static final int wepay_input_enable=3;
    public static final int wepay_input_gravity=10;
    public static final int wepay_input_height=6;
    public static final int wepay_input_hint=0;
    public static final int wepay_input_inputType=4;
    public static final int wepay_input_isTip=9;
    public static final int wepay_input_keyText=1;
    public static final int wepay_input_maxLength=8;
    public static final int wepay_input_textColor=5;
    public static final int wepay_input_width=7;
    /**
     * In this seven-slot array, wepay_rich_textview_prefix is index 0 (0x7f010015) and
     * paddingTopDecimal is index 6 (0x7f01001b).
     */
    public static final int[] wepay_rich_textview=new int[]{0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b};
    public static final int wepay_rich_textview_decimalSize=4;
    public static final int wepay_rich_textview_integerSize=3;
    public static final int wepay_rich_textview_paddingTopDecimal=6;
    public static final int wepay_rich_textview_prefix=0;
    public static final int wepay_rich_textview_suffix=1;
    public static final int wepay_rich_textview_suffixSize=2;
    public static final int wepay_rich_textview_text=5;
}
