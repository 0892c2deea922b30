/*
 * Opens another MainDetailActivity for the tapped game and logs analytics event "1".
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * 相关游戏点击事件: opens the detail page of the tapped game with state 2.
 */
class MainDetailItemClickListener implements AdapterView.OnItemClickListener {
    final MainDetailActivity activity;

    MainDetailItemClickListener(MainDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MainDetailActivity.class);
        intent.putExtra("state", 2);
        // The adapter item's string form is passed, so "game" holds whatever toString gives for
        // that item.
        intent.putExtra("game", String.valueOf(parent.getItemAtPosition(position)));
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity, "1");
    }
}
