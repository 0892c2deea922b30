/*
 * Wraps a notifyDataSetChanged call on the download adapter so refreshUi can post it to the UI
 * thread.
 */
package com.sy.syvip.adapter;

class NotifyRunnable implements Runnable {
    final DownloadAdapter owner;

    NotifyRunnable(DownloadAdapter owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.notifyDataSetChanged();
    }
}
