/*
 * Listener contract with no arguments, signalling only that work has finished.
 */
package com.sy.syvip.callback;

public interface VoidListener {
    void onFinish();
}
