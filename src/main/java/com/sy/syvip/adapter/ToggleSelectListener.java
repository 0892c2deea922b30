package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.activity.DownManagerActivity;

/**
 * Toggles a download row's selection by asking DownManagerActivity to store the opposite of the
 * state captured when the row was bound.
 */
class ToggleSelectListener implements View.OnClickListener {
    final DownloadAdapter owner;
    final int itemId;
    final int position;
    final boolean selected;

    ToggleSelectListener(DownloadAdapter owner, boolean selected, int itemId, int position){
        this.owner = owner;
        this.selected = selected;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selected value is captured at bind time, so a second tap before the list redraws
        // sends the same value again.
        DownManagerActivity.instance.setItemSelected(!selected, itemId, position);
    }
}
