/*
 * Callback contract that delivers a single on/off state to its listener.
 */
package com.sy.syvip.callback;

public interface BooleanCallback {
    void onToggle(boolean enabled);
}
