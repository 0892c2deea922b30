/*
 * Callback contract that delivers three related text values in one call.
 */
package com.sy.syvip.callback;

public interface ThreeStringCallback {
    void onValues(String first, String second, String third);
}
