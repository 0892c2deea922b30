package com.sy.syvip.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SeachResultActivity activity;

    SearchResultItemClickListener(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    /**
     * The position and view are ignored. Every click only calls startSearch on the activity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.startSearch();
    }
}
