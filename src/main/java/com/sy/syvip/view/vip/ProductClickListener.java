/*
 * Opens MainDetailActivity for a tapped game, with "state" 9 and the whole game object as a JSON
 * string under "game", and then records a Umeng event.
 */
package com.sy.syvip.view.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.MainDetailActivity;
import com.umeng.analytics.MobclickAgent;

class ProductClickListener implements AdapterView.OnItemClickListener {

    final ProductListView owner;

    ProductClickListener(ProductListView pView) {
        this.owner = pView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this.owner.context, MainDetailActivity.class);
        try {
            intent.putExtra("state", 9);
            // If this lookup throws, "state" is already set but "game" is missing, and the
            // activity still starts.
            intent.putExtra("game", this.owner.items.getJSONObject(position).toString());
          
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.context.startActivity(intent);
        MobclickAgent.onEvent(this.owner.context, "1"); // UMENG EVENT TRACKING
    }
}
