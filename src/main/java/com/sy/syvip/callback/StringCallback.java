/*
 * Callback contract that delivers one text value back to its listener.
 */
package com.sy.syvip.callback;

public interface StringCallback {
    void onText(String text);
}
