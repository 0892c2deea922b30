/*
 * Opens the detail screen for one SignGameAdapter game. The game's JSON travels as a string extra,
 * so the receiving activity parses its own copy.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.VipGameActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Row tap opens VipGameActivity with type 1 and the game JSON under "gameinfo", then logs
 * analytics event "10".
 */
class SignGameClickListener implements View.OnClickListener {
    final SignGameAdapter adapter;
    final JSONObject game;
    SignGameClickListener(SignGameAdapter adapter2, JSONObject game){
        adapter = adapter2;
        this.game = game;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, VipGameActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("gameinfo", game.toString());
        adapter.context.startActivity(intent);
        // Runs only after startActivity returns, so no event is logged if starting the activity
        // throws.
        MobclickAgent.onEvent(adapter.context, "10");
    }
}
