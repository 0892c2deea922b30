/*
 * Posted to the UI thread by showItems: it stops any loading animation. When items is null or
 * empty, it keeps the status layout and shows the no_topic_favorites text. Otherwise it hides the
 * layout and passes items to the adapter.
 */
package com.sy.syvip.view.vip;

import android.view.View;

import com.sy.syvip.R;

class ProductUpdateRunnable implements Runnable {

    final ProductListView owner;

    ProductUpdateRunnable(ProductListView pView) {
        this.owner = pView;
    }

    @Override
    public void run() {
        if (this.owner.loadingAnimation != null) {
            this.owner.loadingAnimation.stop();
            this.owner.loadingAnimation = null;
        }
        if (this.owner.items == null || this.owner.items.length() == 0) {
            this.owner.loadingIcon.setVisibility(View.GONE);
            this.owner.emptyText.setVisibility(View.VISIBLE);
            this.owner.emptyText.setText(R.string.no_topic_favorites);
        } else {
            this.owner.emptyLayout.setVisibility(View.GONE);
            this.owner.adapter.setItems(this.owner.items);
        }
    }
}//End of class
