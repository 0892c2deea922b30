/*
 * Declares twenty-eight int constants listed by name, not by value, whose values cover 2130771968
 * to 2130771995 with no gaps or repeats. As compile-time constants, their numbers are copied into
 * any code compiled against them.
 */
package com.sy.syvip;

public final class R$attr {
    public static final int background = 2130771980;
    public static final int decimalSize = 2130771993;
    public static final int enable = 2130771981;
    public static final int fadeEnabled = 2130771969;
    public static final int gravity = 2130771988;
    public static final int height = 2130771984;
    public static final int hint = 2130771978;
    public static final int inputType = 2130771982;
    public static final int integerSize = 2130771992;
    public static final int isTip = 2130771987;
    public static final int keyText = 2130771979;
    public static final int layoutManager = 2130771972;
    public static final int maxLength = 2130771986;
    public static final int num = 2130771977;
    public static final int outlineColor = 2130771971;
    public static final int outlineEnabled = 2130771970;
    /**
     * paddingTopDecimal holds the highest value, 2130771995; any further entry needs a number
     * outside 2130771968 to 2130771995 to stay unique.
     */
    public static final int paddingTopDecimal = 2130771995;
    public static final int prefix = 2130771989;
    public static final int reverseLayout = 2130771974;
    public static final int round_view_radius = 2130771976;
    public static final int spanCount = 2130771973;
    public static final int stackFromEnd = 2130771975;
    /**
     * style holds the lowest value, 2130771968, and fadeEnabled the next, so alphabetical position
     * says nothing about numeric order.
     */
    public static final int style = 2130771968;
    public static final int suffix = 2130771990;
    public static final int suffixSize = 2130771991;
    public static final int text = 2130771994;
    public static final int textColor = 2130771983;
    public static final int width = 2130771985;
}
