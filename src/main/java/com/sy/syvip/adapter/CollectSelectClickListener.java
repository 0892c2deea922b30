/*
 * Handles one select icon in CollectListAdapter. The tap is forwarded to
 * MyCollectActivity.instance with the row's game id and position.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.activity.MyCollectActivity;

/**
 * Toggles one row's selection on the collect screen. The state, id and position are fixed when the
 * row is bound.
 */
class CollectSelectClickListener implements View.OnClickListener {
    /**
     * id is the game id and position the row index. Both are passed on unchanged.
     */
    CollectSelectClickListener(CollectListAdapter adapter, boolean isselect, int id,
            int position) {
        this.adapter = adapter;
        this.isselect = isselect;
        this.id = id;
        this.position = position;
    }

    final CollectListAdapter adapter;
    final int id;
    final boolean isselect;
    final int position;

    /**
     * MyCollectActivity.instance must be non-null at tap time. Because isselect is fixed at bind
     * time, the row must be rebound after each change before a second tap can flip it back.
     */
    @Override
    public void onClick(View arg0) {
        // Passes the negated state, so each tap flips the row's selection.
        MyCollectActivity.instance.setItemSelected(!this.isselect, this.id,
                this.position);
    }
}
