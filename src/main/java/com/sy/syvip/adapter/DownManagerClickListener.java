/*
 * Starts DownManagerActivity with the integer extra insertstate set to 3, then logs analytics
 * event "6". The adapter's context is used for both calls.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.DownManagerActivity;
import com.umeng.analytics.MobclickAgent;

class DownManagerClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    DownManagerClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(adapter.context, DownManagerActivity.class);
        in.putExtra("insertstate", 3);
        adapter.context.startActivity(in);
        MobclickAgent.onEvent(adapter.context, "6");
    }
}
