/*
 * Shows a paged list from ApiClient.getPlateList with an animated loading overlay. startLoading
 * runs the first load: it starts the animation and a QzLoadRunnable thread, which fills dataArray
 * and hands off to QzUpdateRunnable on the UI thread. That runnable hides the overlay and feeds
 * the adapter. Later pages come from QzLoadTask when the refresh layout asks to load more.
 * dataArray holds every row loaded, newDataArray the latest page, and imageUrl the value sent with
 * the rows to the adapter and to the detail screen.
 */
package com.sy.syvip.view.lists;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.adapter.GameListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class QzListView extends RelativeLayout implements
		com.sy.syvip.lvrefresh.library.RefreshDelegate {

	private View contentView;

	RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;
	private ImageView loadingImage;
	AnimationDrawable animation;

	private ListView listView;
	BGARefreshLayout refreshLayout;
	int pageIndex = 1;
	String imageUrl;

	GameListAdapter adapter;
	/**
	 * QzLoadTask stops requesting pages once newDataArray is null or empty.
	 */
	JSONArray dataArray, newDataArray;
	private ApiClient apiClient;
	Context context;

	private AdapterView.OnItemClickListener itemClickListener = new QzItemClickListener(
			this);

	public QzListView(Context context) {
		super(context);
		this.context = context;
		apiClient = new ApiClient(context);
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_search, null);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		addView(contentView);

		emptyLayout = (RelativeLayout) contentView
				.findViewById(R.id.refresh_error_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(null);

		loadingLayout = (RelativeLayout) contentView
				.findViewById(R.id.refresh_loading_layout);
		loadingImage = (ImageView) contentView.findViewById(R.id.loading_image);

		refreshLayout = (BGARefreshLayout) contentView
				.findViewById(R.id.refresh);
		refreshLayout.setRefreshViewHolder(new com.sy.syvip.lvrefresh.library.RefreshAnimator(context, true));
		refreshLayout.b(false);
		refreshLayout.setDelegate(this);
		listView = (ListView) contentView.findViewById(R.id.listView);
		listView.setDividerHeight(0);

		pageIndex = 1;
		adapter = new GameListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Blocking fetch of page pageIndex, meant for worker threads. newDataArray is set only when
	 * "code" equals "0000"; otherwise it keeps its earlier value, which is why QzLoadTask clears
	 * it first. imageUrl is read from the "url" object whatever the code is. If that object is
	 * missing, the exception sets newDataArray to null even when the page itself parsed.
	 */
	final void loadData() {
		try {
			String result = apiClient.getPlateList(pageIndex);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if ("0000".equals(jsonObject.getString("code"))) {
					newDataArray = jsonObject.getJSONArray("data");
				}
				JSONObject imgObj = jsonObject.getJSONObject("url");
				imageUrl = imgObj.getString("img");
			}
		} catch (Exception e) {
			e.printStackTrace();
			newDataArray = null;
		}
	}

	/**
	 * Loads only when no rows are held; otherwise it re-posts the current rows to the adapter.
	 */
	public void reload() {
		if (dataArray == null || dataArray.length() == 0) {
			startLoading();
		} else {
			updateAdapter();
		}
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout arg0) {
	}

	public void startLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The loading image's drawable must be an AnimationDrawable, or this cast throws.
		animation = (AnimationDrawable) loadingImage.getDrawable();
		animation.setOneShot(false);
		animation.start();

		new Thread(new QzLoadRunnable(this)).start();
	}

	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout arg0) {
		new QzLoadTask(this, 1).execute();
		return true;
	}

	/**
	 * context must be an Activity; posting to its UI thread lets the loader thread call this.
	 */
	public void updateAdapter() {
		((Activity) context).runOnUiThread(new QzUpdateRunnable(this));
	}

	public void stopLoading() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
	}
}
