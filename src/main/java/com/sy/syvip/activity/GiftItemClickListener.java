/*
 * Opens GiftDetailActivity for the tapped row. It sends the row position as "pos" and the matching
 * gameList entry as a JSON string under "giftinfo".
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
* 礼包列表项目点击事件监听器
*/
class GiftItemClickListener implements AdapterView.OnItemClickListener{
    final GiftActivity activity;
    GiftItemClickListener(GiftActivity context1){
        activity=context1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        Intent giftIntent = new Intent(activity,
                GiftDetailActivity.class);
        try {
            // "pos" is put before the JSON read, so it is sent even when that read fails and the
            // screen opens without "giftinfo".
            giftIntent.putExtra("pos", position);
            giftIntent.putExtra("giftinfo",
                    activity.gameList.getJSONObject(position).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivity(giftIntent);
    }
}
