/*
 * Posted to the UI thread by showItems: it stops and clears any loading animation, hides the
 * status layout and gives the adapter items with imageBaseUrl.
 */
package com.sy.syvip.view.vip;

import android.view.View;

class EventUpdateRunnable implements Runnable {

    final EventListView owner;

    EventUpdateRunnable(EventListView eView) {
        this.owner = eView;
    }

    @Override
    public void run() {
        if (this.owner.loadingAnimation != null) {
            this.owner.loadingAnimation.stop();
            this.owner.loadingAnimation = null;
        }
        this.owner.emptyLayout.setVisibility(View.GONE);
        this.owner.adapter.setDataWithBaseUrl(this.owner.items, this.owner.imageBaseUrl);
    }
}
