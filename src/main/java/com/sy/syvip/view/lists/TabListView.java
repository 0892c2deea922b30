/*
 * Shows a three-tab reward list with a loading overlay and a text that is shown when no user id is
 * set. refresh resets to page 1 and the first tab. It then does one of three things: shows that
 * text, starts LoadTabDataRunnable on a new thread when no rows are held, or posts
 * UpdateTabViewRunnable to the UI thread to redraw the held rows. All three tabs share one
 * TabClickListener, and selectTab recolours them so that one looks active.
 */
package com.sy.syvip.view.lists;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.adapter.RewardListAdapter;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONArray;

public class TabListView extends RelativeLayout {

	private View contentView;
	TextView titleText;

	RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;

	private ListView listView;
	int pageIndex = 1;

	RewardListAdapter adapter;
	/**
	 * refresh checks dataArray to decide between starting a load and redrawing the rows it already
	 * holds.
	 */
	JSONArray dataArray, cachedArray, extraArray;
	ApiClient apiClient;
	TextView[] tabViews;
	String title;

	private Context context;

	private OnClickListener tabClickListener = new TabClickListener(this);
	
	public TabListView(Context context) {
		super(context);
		this.context = context;
		apiClient = new ApiClient(context);
		initViews();
	}

	/**
	 * tabViews must be filled before this is called. The chosen tab gets bottom_bg text on white
	 * and the others black text on lightgray. An index outside 0 to 2 leaves every tab looking
	 * inactive, because no i matches.
	 */
	final void selectTab(int index) {
		for (int i = 0; i < 3; i++) {
			if (i == index) {
				tabViews[i].setTextColor(getResources().getColor(
						R.color.bottom_bg));
				tabViews[i].setBackgroundColor(Color.WHITE);
			} else {
				tabViews[i].setTextColor(Color.BLACK);
				tabViews[i].setBackgroundColor(getResources().getColor(
						R.color.lightgray));
			}
		}
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_tab, null);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		addView(contentView);

		emptyLayout = (RelativeLayout) contentView
				.findViewById(R.id.refresh_error_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(null);

		titleText = (TextView) contentView.findViewById(R.id.no_account);
		titleText.setOnClickListener(null);
		loadingLayout = (RelativeLayout) contentView
				.findViewById(R.id.rlload);
		// The overlay is visible from the start, before any load is requested.
		loadingLayout.setVisibility(View.VISIBLE);

		tabViews = new TextView[3];
		tabViews[0] = (TextView) contentView.findViewById(R.id.tab1);
		tabViews[1] = (TextView) contentView.findViewById(R.id.tab2);
		tabViews[2] = (TextView) contentView.findViewById(R.id.tab3);

		tabViews[0].setOnClickListener(tabClickListener);
		tabViews[1].setOnClickListener(tabClickListener);
		tabViews[2].setOnClickListener(tabClickListener);
		// selectTab reads tabViews, so it can only run after the three lookups above.
		selectTab(0);

		listView = (ListView) contentView
				.findViewById(R.id.reward_listView);
		listView.setDividerHeight(0);

		adapter = new RewardListAdapter(context);
		listView.setAdapter(adapter);
	}

	public void refresh() {
		pageIndex = 1;
		selectTab(0);
		// Without a user id only the text is shown; no load starts, even when rows are already
		// held.
		if (StartActivity.userId == null) {
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
			if (dataArray == null || dataArray.length() == 0) {
				startLoading();
			} else {
				updateList();
			}
		}
	}

	public void startLoading() {
		loadingLayout.setVisibility(View.VISIBLE);

		new Thread(new LoadTabDataRunnable(this)).start();
	}

	/**
	 * context must be an Activity; the redraw runs on its UI thread, so the loader thread can call
	 * this.
	 */
	public void updateList() {
		((Activity) context).runOnUiThread(new UpdateTabViewRunnable(this));
	}
}
