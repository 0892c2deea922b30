/*
 * Callback contract that hands one integer result back to its caller.
 */
package com.sy.syvip.callback;

public interface IntCallback {
    void onResult(int value);
}
