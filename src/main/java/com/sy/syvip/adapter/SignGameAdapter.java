/*
 * Lists VIP games from a JSONArray, one row per game with its name, icon and the text stored under
 * the user's "vip<level>" key. setGames re-reads the level, copies the data and posts
 * GameNotifyRunnable to the UI thread to refresh the list. getView recycles rows through
 * SignGameViewHolder. Each bind attaches two listeners that hold the row's JSON object:
 * GameItemClickListener on the detail button and SignGameClickListener on the whole row.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for VIP game rows. Each row shows the game's text for the user's current VIP level. The
 * host context must be an Activity.
 */
public class SignGameAdapter extends BaseAdapter{
	
	/**
	 * Null until a setGames copy succeeds, and getCount reports 0 rows until then.
	 */
	private JSONArray games;
	Context context;
	/**
	 * Used only to build the per-row key read in getView.
	 */
	private int vipLevel;

	public SignGameAdapter(Context context){
		this.context = context;
		// The VIP level is read again on every setGames call, so a level change shows after the
		// next data load.
		vipLevel = new AppDataStore(context).getVip();
	}
	
	/**
	 * Copies the array through its string form, so later edits by the caller don't change the
	 * rows. The refresh is posted to the UI thread, so this may be called from any thread.
	 */
	public void setGames(JSONArray games){
		vipLevel = new AppDataStore(context).getVip();
		try {
			// If the copy fails, the previous array stays in place and the refresh is still
			// posted.
			this.games = new JSONArray(games.toString());
        } catch (JSONException e) {
	        e.printStackTrace();
        }
		((Activity)context).runOnUiThread(new GameNotifyRunnable(this));
	}
	@Override
	public int getCount() {
		if(games==null)return 0;
		return games.length();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from games by position in getView, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignGameViewHolder vh = null;
		if(convertView==null){
			vh = new SignGameViewHolder(this);
			// Inflated without a parent view, so the XML root's layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.game_viplevel_item, null);
			vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.vipgame_root);
			vh.detailLayout = (LinearLayout) convertView.findViewById(R.id.vipgame_detail_button);
			vh.icon = (ImageView) convertView.findViewById(R.id.vipgame_item_icon);
			vh.title = (TextView) convertView.findViewById(R.id.vipgame_item_title);
			vh.vipText = (TextView) convertView.findViewById(R.id.vipgame_item_vipleve);
			convertView.setTag(vh);
		}else{
			vh = (SignGameViewHolder) convertView.getTag();
		}
		// A missing key stops binding here. Views not yet set keep the values from the row this
		// view last showed.
		try {
			JSONObject game = games.getJSONObject(position);
	        int gid = game.getInt("id");
	        // Example: a game named Chess is shown as 《Chess》.
	        vh.title.setText("《"+game.getString("name")+"》");
			String icon = game.getString("icon");
			// Clearing the image keeps a recycled row from showing the previous game's icon.
			if(icon==null || icon.length()==0){
			    vh.icon.setImageBitmap(null);
			}else{
				Picasso.with(context).load(StartActivity.noticeData+icon).into(vh.icon);
			}
			// The key is built from the level. For example, vipLevel 2 reads "vip2".
			String text = game.optString("vip"+vipLevel);
			// optString without a fallback gives an empty string for a missing key, so the text is
			// cleared instead of keeping a recycled row's text.
			vh.vipText.setText(text);
			// Listeners are replaced on every bind, so a recycled row opens the game it now shows.
			vh.detailLayout.setOnClickListener(new GameItemClickListener(this, game));
			vh.rootLayout.setOnClickListener(new SignGameClickListener(this, game));
        } catch (Exception e) {
	        e.printStackTrace();
        }
		return convertView;
	}
}
