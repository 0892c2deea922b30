/*
 * CollectListAdapter attaches this to a row's action button while that game is downloading. It
 * uses the adapter's context to open DownManagerActivity.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.DownManagerActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the download manager from a row that is already downloading.
 */
class CollectDownManagerClickListener implements View.OnClickListener {
    CollectDownManagerClickListener(CollectListAdapter adapter) {
        this.adapter = adapter;
    }

    final CollectListAdapter adapter;

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.adapter.context,
                DownManagerActivity.class);
        // This list passes 1 as "insertstate". The card list passes 2 for the same extra.
        intent.putExtra("insertstate", 1);
        // adapter.context must be able to start activities. The analytics event is sent only after
        // this call returns.
        this.adapter.context.startActivity(intent);
        // Reports analytics event "6" for opening the manager from this list.
        MobclickAgent.onEvent(this.adapter.context, "6");
    }
}
