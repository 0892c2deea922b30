/*
 * Handles the button of a row whose app is downloading: it opens DownManagerActivity with the
 * extra insertstate set to 4 and records analytics event 6.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.DownManagerActivity;
import com.umeng.analytics.MobclickAgent;

final class DownloadManagerClickListener implements View.OnClickListener {
    final AppListAdapter outer;

    DownloadManagerClickListener(AppListAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.context, DownManagerActivity.class);
        intent.putExtra("insertstate", 4);
        outer.context.startActivity(intent);
        MobclickAgent.onEvent(outer.context, "6");
    }
}
