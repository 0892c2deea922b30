/*
 * Opens HuodongDetailActivity for a tapped row, with the row's "id" as "topid" and "state" set to
 * "myquanzi"; position indexes owner.items directly.
 */
package com.sy.syvip.view.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.HuodongDetailActivity;

class EventClickListener implements AdapterView.OnItemClickListener {

    final EventListView owner;

    EventClickListener(EventListView eListView) {
        this.owner = eListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this.owner.context, HuodongDetailActivity.class);
        try {
            // If this lookup throws, neither extra is added, but the activity still starts.
            intent.putExtra("topid", this.owner.items.getJSONObject(position).getString("id"));
            intent.putExtra("state", "myquanzi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.context.startActivity(intent);
    }
}
