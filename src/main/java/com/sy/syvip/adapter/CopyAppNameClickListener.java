/*
 * On click, passes the item's p_name to AppUtils.launchApp with the adapter's context and then
 * logs analytics event "17". The event is logged even when reading p_name or launching throws,
 * because the catch only prints the error.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class CopyAppNameClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final JSONObject item;

    CopyAppNameClickListener(
            HomeListAdapter adapter,
            JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils.launchApp(adapter.context, item.getString("p_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(adapter.context, "17");
    }
}
