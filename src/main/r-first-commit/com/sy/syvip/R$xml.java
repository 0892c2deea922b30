/*
 * Holds the IDs of two XML resources with type byte 0x05, which Resources.getXml can parse.
 */
package com.sy.syvip;

public final class R$xml {
    public static final int wepay_idcard=0x7f050000;
    public static final int wepay_number=0x7f050001;
}
