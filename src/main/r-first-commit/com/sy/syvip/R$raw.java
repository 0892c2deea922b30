/*
 * Holds the IDs of two raw resources, which openRawResource can open as streams.
 */
package com.sy.syvip;

public final class R$raw {
    public static final int crt=0x7f060000;
    public static final int crt2=0x7f060001;
}
