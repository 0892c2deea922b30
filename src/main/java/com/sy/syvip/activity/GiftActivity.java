/*
 * Shows the gift list for one game. onCreate reads the game id, starts the looping loading
 * animation, wires the pull-to-refresh layout and list, then starts a background thread for the
 * first load. fetchGiftList fills dataArray and fetchClaimedGifts fills claimedGifts;
 * markClaimedGifts must run after both, because it writes each gift's "lq" flag from them.
 * setupAdapter shows gameList and touches views, so it belongs on the UI thread, which refreshView
 * reaches through runOnUiThread. Pull-to-refresh and load-more each start a GiftLoadTask, and the
 * static instance lets GiftDetailActivity mark a row as claimed.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.GiftAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.prefs.GiftStore;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftActivity extends BaseActivity implements RefreshDelegate {

	/**
	 * Stays 0 when the intent carries no extras; it is sent with pageIndex on every gift list
	 * request.
	 */
	private int gameId;
	private GiftStore giftCache;
	private ApiClient dataService;
	private JSONArray claimedGifts;

	RelativeLayout retryLayout, loadingLayout;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation;

	private TextView gameNameView;
	private ListView listView;
	BGARefreshLayout refreshLayout;
	GiftAdapter adapter;
	int pageIndex = 1;
	JSONArray gameList;
	JSONArray dataArray;

	/**
	 * Set in onCreate and never cleared here.
	 */
	public static GiftActivity instance = null;

	private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(
			this);

	private View.OnClickListener clickListener = new GiftBackClickListener(this);

	private void loadData() {
		Thread loadThread = new Thread(new GiftInitRunnable(this));
		loadThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
		MainDetailActivity.isActive = false;
		if (getIntent().getExtras() != null) {

			gameId = getIntent().getExtras().getInt("gameid");
		}
		instance = this;
		giftCache = new GiftStore(GiftActivity.this);
		dataService = new ApiClient(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_gift_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage = (ImageView) findViewById(R.id.g_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();

		retryLayout = (RelativeLayout) findViewById(R.id.gift_list_back_btn);
		retryLayout.setOnClickListener(clickListener);

		gameNameView = (TextView) findViewById(R.id.app_name);

		refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_refresh);
		refreshLayout.setRefreshViewHolder(new RefreshAnimator(this, true));
		refreshLayout.setDelegate(this);

		listView = (ListView) findViewById(R.id.lv_data);
		listView.setDividerHeight(0);

		loadData();
	}

	final void fetchGiftList() {
		String ctx = dataService.getGiftList(gameId, pageIndex);
		if (ctx != null) {
			try {
				JSONObject root = new JSONObject(ctx);
				// Only code "0000" counts as success; any other code shows the server's msg, and
				// that case, a null response and a parse error all leave dataArray as it was.
				if ("0000".equals(root.getString("code"))) {
					ctx = root.getString("data");
					// Every "[]," is removed before parsing, so "[[],{"id":1}]" becomes
					// "[{"id":1}]".
					if (ctx.contains("[],")) {
						ctx = ctx.replace("[],", "");
					}
					dataArray = new JSONArray(ctx);
				} else {
					AppUtils.showToast(this, root.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void fetchClaimedGifts() {
		// Cache first: once the GiftStore holds a claimed-gift string, it is parsed and the server
		// is not asked again here; otherwise the code box is fetched and its "gift" array is saved
		// only when the code is "0000".
		if (giftCache.getGift() == null) {
			ApiClient service = new ApiClient(this);
			String ctx = service.getCodeBox();
			if (ctx != null) {
				try {
					JSONObject root = new JSONObject(ctx);
					if ("0000".equals(root.getString("code"))) {
						claimedGifts = root.getJSONArray("gift");
						giftCache.saveGift(claimedGifts.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				claimedGifts = new JSONArray(giftCache.getGift());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// sets "lq" on each gift to whether its id is among the claimed gifts
	final void markClaimedGifts() {
		try {
			if (dataArray != null) {
				// With nothing claimed, every gift gets false. For gift ids [5, 7] and claimed [7]
				// the flags become false, true. A gift without an int "id" ends the loop, leaving
				// later gifts unmarked.
				if (claimedGifts == null || claimedGifts.length() == 0) {
					for (int i = 0; i < dataArray.length(); i++) {
						dataArray.getJSONObject(i).put("lq", false);
					}
				} else {
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject item = dataArray.getJSONObject(i);
						boolean existed = false;
						for (int j = 0; j < claimedGifts.length(); j++) {
							if (item.getInt("id") == claimedGifts.getInt(j)) {
								existed = true;
								break;
							}
						}
						dataArray.getJSONObject(i).put("lq", existed);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void refreshView() {
		runOnUiThread(new GiftStopRunnable(this));
	}

	final void setupAdapter() {
		try {
			// The title uses the first entry's "game_name" only when gameList is non-empty. The
			// adapter is rebuilt on every call and gets gameList even when it is null.
			if (gameList != null && gameList.length() != 0) {
				gameNameView.setText(gameList.getJSONObject(0).getString(
						"game_name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new GiftAdapter(this);
		listView.setAdapter(adapter);
		adapter.setData(gameList);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void setGiftClaimed(int index) {
		try {
			// The same array is handed back to the adapter so it sees the change; a bad index or
			// an unset gameList is caught and only printed.
			gameList.getJSONObject(index).put("lq", true);
			adapter.setData(gameList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {
		// Pull-to-refresh passes 0 and load-more passes 1 to GiftLoadTask.
		new GiftLoadTask(this, 0).execute();
	}

	@Override
	public boolean onLoadMoreBegin(final BGARefreshLayout refreshLayout) {
		new GiftLoadTask(this, 1).execute();
		return true;
	}
}
