/*
 * Tap handler for one AppListAdapter row that launches the installed app named in its JSON, then
 * records an analytics event through MobclickAgent.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Opens the installed app by its "p_name" package. The analytics event is sent even when opening
 * throws.
 */
final class OpenAppClickListener implements View.OnClickListener {
    final AppListAdapter outer;

    final JSONObject app;

    OpenAppClickListener(AppListAdapter adapter, JSONObject app) {
        outer = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        try {
            // A missing p_name key throws before launchApp runs, and the exception is only
            // printed.
            AppUtils.launchApp(outer.context, this.app.getString("p_name"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        MobclickAgent.onEvent(outer.context, "17");
    }
}
