/*
 * Calls onDone on the RequestRunnable's callback on the UI thread after a successful like; a null
 * callback is skipped.
 */
package com.sy.syvip.submit;

class SuccessCallbackRunnable implements Runnable {
    final RequestRunnable parent;

    SuccessCallbackRunnable(RequestRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        if(parent.callback != null) {
            parent.callback.onDone();
        }
    }
}
