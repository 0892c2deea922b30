/*
 * Calls onDone on the UploadRunnable's callback on the UI thread after a successful upload; a null
 * callback is skipped.
 */
package com.sy.syvip.submit;

class UploadCallbackRunnable implements Runnable {
    final UploadRunnable parent;

    UploadCallbackRunnable(UploadRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        if(parent.callback != null) {
            parent.callback.onDone();
        }
    }
}
