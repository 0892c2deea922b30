/*
 * Declares one int constant, smiley_array, with the value 2131165184.
 */
package com.sy.syvip;

public final class R$array {
    public static final int smiley_array = 2131165184;
}
