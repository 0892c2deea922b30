/*
 * Hands the reply's data object to the parent request's JsonCallback on the UI thread, and skips
 * the call when no callback was given.
 */
package com.sy.syvip.submit;

import org.json.JSONObject;

class ResultCallbackRunnable implements Runnable {
    final MultiFieldRequestRunnable parent;
    final JSONObject data;

    ResultCallbackRunnable(MultiFieldRequestRunnable parent, JSONObject data) {
        this.parent = parent;
        this.data = data;
    }

    public void run() {
        if(parent.callback != null) {
            parent.callback.onJson(data);
        }
    }
}
