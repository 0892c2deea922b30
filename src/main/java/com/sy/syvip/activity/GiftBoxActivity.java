/*
 * Shows the list of received gift codes. onCreate starts the looping loading animation and
 * attaches an empty CodeListAdapter and its item listener to the list. It then starts a background
 * thread to fetch the data. refreshView hands follow-up work to the UI thread through
 * runOnUiThread, and the package-private dataArray, giftList, giftCache and adapter fields are the
 * state shared with the helper classes that do that work.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.adapter.CodeListAdapter;
import com.sy.syvip.prefs.GiftStore;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

public class GiftBoxActivity extends BaseActivity {
	RelativeLayout retryLayout, loadingLayout;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation;

	JSONArray dataArray, giftList;
	private ListView listView;
	GiftStore giftCache;
	CodeListAdapter adapter;

	private View.OnClickListener clickListener = new GiftBoxBackClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new GiftBoxItemClickListener(
			this);

	private void loadData() {
		Thread loadThread = new Thread(new GiftBoxFetchRunnable(this));
		loadThread.start();
	}

	final void refreshView() {
		runOnUiThread(new GiftBoxUpdateRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_box);
		giftCache = new GiftStore(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_giftbox_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage = (ImageView) findViewById(R.id.g_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		retryLayout = (RelativeLayout) findViewById(R.id.gift_box_retry_btn);
		retryLayout.setOnClickListener(clickListener);

		listView = (ListView) findViewById(R.id.lv_giftbox_data);

		listView.setDividerHeight(0);
		// The adapter exists before the fetch thread starts, so the list and its click listener
		// are ready before any data arrives.
		adapter = new CodeListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The animation loops because setOneShot(false) was set, so it is stopped here and the
		// reference is dropped.
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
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

}
