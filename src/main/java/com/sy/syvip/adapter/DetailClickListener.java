package com.sy.syvip.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Click handler for the installed state of a CollectListAdapter row. It launches the app named by
 * the item's "p_name" value, then records analytics event "17". The event is sent even when the
 * lookup or the launch threw and was logged.
 */
class DetailClickListener implements View.OnClickListener {
    DetailClickListener(CollectListAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    final CollectListAdapter adapter;
    final JSONObject item;

    @Override
    public void onClick(View arg0) {
        try {
            com.sy.syvip.tool.AppUtils.launchApp(this.adapter.context, this.item.getString("p_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(this.adapter.context, "17");
    }
}
