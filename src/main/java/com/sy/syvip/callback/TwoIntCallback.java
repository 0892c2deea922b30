/*
 * Callback contract that delivers a pair of integers in one call.
 */
package com.sy.syvip.callback;

public interface TwoIntCallback {
    void onPair(int a, int b);
}
