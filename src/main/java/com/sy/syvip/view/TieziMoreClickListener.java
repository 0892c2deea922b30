/*
 * Forwards a click on the owning VipView's more button to TieziMoreActivity.instance.initTopic(),
 * and does nothing when no instance is set or another view was clicked.
 */
package com.sy.syvip.view;

import android.view.View;

import com.sy.syvip.activity.TieziMoreActivity;

class TieziMoreClickListener implements View.OnClickListener {

    final VipView owner;

    TieziMoreClickListener(VipView vipView) {
        this.owner = vipView;
    }

    @Override
    public void onClick(View v) {
        if (v == this.owner.moreButton) {
            if (TieziMoreActivity.instance != null)
                TieziMoreActivity.instance.initTopic();
        }
    }
}
