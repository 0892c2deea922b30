/*
 * Calls the adapter's done callback on any tap of the view it is attached to.
 */
package com.sy.syvip.adapter;

import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {
    final YindaoAdapter adapter;
    GuideSkipClickListener(YindaoAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void onClick(View v) {
        adapter.callback.onDone();
    }
}
