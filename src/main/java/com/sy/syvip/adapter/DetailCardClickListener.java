/*
 * Click handler for the button on a card whose game is installed. It launches the app named by the
 * item's "p_name" value through AppUtils.launchApp, then records analytics event "17". A missing
 * key or a failed launch is only logged, and the event is still sent.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class DetailCardClickListener implements View.OnClickListener {
    DetailCardClickListener(GameCardAdapter adapter, JSONObject item) {
        this.adapter = adapter;
      this.item = item;
    }

  final GameCardAdapter adapter;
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
