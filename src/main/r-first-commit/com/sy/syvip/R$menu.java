/*
 * Holds the single menu resource ID, with type byte 0x0d and entry 0.
 */
package com.sy.syvip;

public final class R$menu {
    public static final int main=0x7f0d0000;
}
