/*
 * Opens GiftDetailActivity with the tapped entry of relatedGames, passed as a JSON string.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
 * 详情页礼包列表点击事件: opens the gift's detail page. No "pos": that index belongs to
 * GiftActivity's list.
 */
class MainDetailGiftClickListener implements AdapterView.OnItemClickListener {
    final MainDetailActivity activity;

    MainDetailGiftClickListener(MainDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent giftIntent = new Intent(activity, GiftDetailActivity.class);
        try {
            // The list position is used directly as the index into relatedGames. If the lookup
            // fails, the page still opens without "giftinfo".
            giftIntent.putExtra("giftinfo", activity.relatedGames.getJSONObject(position).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivity(giftIntent);
    }
}
