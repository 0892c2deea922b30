/*
 * Opens GiftDetailActivity for the tapped gift and passes that entry of giftList as a JSON string
 * under "giftinfo".
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
* 礼包盒子项目点击监视器
*/
class GiftBoxItemClickListener implements AdapterView.OnItemClickListener{
    final GiftBoxActivity activity;
    GiftBoxItemClickListener(GiftBoxActivity context){
        activity=context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent gift = new Intent(activity,
                GiftDetailActivity.class);
        try {
            // position indexes giftList directly, so the rows shown must be in the same order as
            // giftList.
            gift.putExtra("giftinfo", activity.giftList
                    .getJSONObject(position).toString());
        } catch (JSONException e) {
            // If the entry cannot be read, the detail screen still opens, just without the extra.
            e.printStackTrace();
        }
        activity.startActivity(gift);
    }
}
