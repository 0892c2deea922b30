/*
 * Opens VipGameActivity for one game, with the integer extra type set to 1 and the game's JSON as
 * a string extra, then logs analytics event "10". A user seen as logged out, meaning StartActivity
 * is running and has no userId, gets a login toast and an account reload instead. When
 * StartActivity.instance is null, the check is skipped and the screen opens.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipGameActivity;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class VipGameClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final JSONObject gameInfo;

    VipGameClickListener(HomeListAdapter adapter, JSONObject gameInfo) {
        this.adapter = adapter;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {
        if (StartActivity.instance != null && StartActivity.userId == null) {
            AppUtils.showToast(adapter.context, R.string.login_please);
            StartActivity.instance.reloadAccount();
        } else {
            Intent in = new Intent(adapter.context, VipGameActivity.class);
            in.putExtra("type", 1);
            // The game data is passed as its JSON text, not as an object.
            in.putExtra("gameinfo", gameInfo.toString());
            adapter.context.startActivity(in);
            MobclickAgent.onEvent(adapter.context, "10");
        }
    }
}
