package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.DownManagerActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for a card whose game is already downloading. It opens DownManagerActivity with
 * the extra "insertstate" set to 2, then records analytics event "6". Unlike the other card
 * listeners, it needs no item, only the adapter's context.
 */
class DownManagerCardClickListener implements View.OnClickListener {
    DownManagerCardClickListener(GameCardAdapter adapter) {
        this.adapter = adapter;
    }

  final GameCardAdapter adapter;

  @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.adapter.context, DownManagerActivity.class);
        intent.putExtra("insertstate", 2);
        this.adapter.context.startActivity(intent);
        MobclickAgent.onEvent(this.adapter.context, "6");
    }
}
