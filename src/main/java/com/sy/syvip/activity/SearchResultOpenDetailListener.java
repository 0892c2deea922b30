/*
 * Opens MainDetailActivity for a clicked search result and passes state 7 and the result's JSON
 * text as the "game" extra, then records an analytics event. The click position indexes results
 * directly. If that lookup fails, the detail screen still opens, without the "game" extra.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class SearchResultOpenDetailListener implements AdapterView.OnItemClickListener {
    final SeachResultActivity activity;

    SearchResultOpenDetailListener(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.activity, MainDetailActivity.class);
        intent.putExtra("state", 7);
        try {
            intent.putExtra("game", this.activity.results.getJSONObject(i).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.startActivity(intent);
        MobclickAgent.onEvent(this.activity, "1");
    }
}
