/*
 * Opens the detail screen for one game on tap, passing state 2 and the game's JSON as text, then
 * logs analytics event "1".
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.MainDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class GameItemClickListener implements View.OnClickListener {
    final SignGameAdapter adapter;
    final JSONObject game;
    GameItemClickListener(SignGameAdapter adapter2, JSONObject game){
        adapter = adapter2;
        this.game = game;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MainDetailActivity.class);
        try{
            intent.putExtra("state", 2);
            intent.putExtra("game", game.toString());
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // Runs even if filling the extras threw, so the detail screen still opens, possibly
        // without them.
        adapter.context.startActivity(intent);
        MobclickAgent.onEvent(adapter.context, "1");
    }
}
