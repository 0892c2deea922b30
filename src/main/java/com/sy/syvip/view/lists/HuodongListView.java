/*
 * Builds a pull-to-refresh topic list with a scrolling AutomView header and a post button, and
 * pages through ApiClient.getTopics. The constructor copies the given rows into pageData and
 * allData, then wires the list only when the network is available; without a network only the
 * error layout is shown. Paging state (pageIndex, pageData, allData) lives here but is changed off
 * the UI thread by HuodongLoadTask and HuodongLoadRunnable. Those classes call loadPage and then
 * push allData into the adapter. The most recently constructed instance is kept in the static
 * instance field.
 */
package com.sy.syvip.view.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.adapter.PostListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.view.AutomView;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuodongListView extends RelativeLayout implements
		com.sy.syvip.lvrefresh.library.RefreshDelegate {

	private View contentView;
	private RelativeLayout emptyLayout;

	ListView listView;
	BGARefreshLayout refreshLayout;

	private AutomView headerView;

	PostListAdapter adapter;

	/**
	 * allData is every row loaded so far and is read by the item listener. pageData is the last
	 * page fetched, and HuodongLoadTask uses its emptiness to stop load-more.
	 */
	JSONArray allData, pageData;
	/**
	 * 1-based page number sent to getTopics; it is reset to 1 on a full reload and incremented
	 * before each load-more.
	 */
	int pageIndex = 1;

	private ApiClient apiClient;
	Context context;

	private AdapterView.OnItemClickListener itemClickListener = new HuodongItemClickListener(
			this);

	private String type;
	ImageView postButton;
	private OnClickListener postClickListener = new HuodongClickListener(this);
	public static HuodongListView instance;

	public HuodongListView(Context context, JSONArray data, String type) {
		super(context);
		this.context = context;
		this.type = type;
		instance = this;
		apiClient = new ApiClient(context);
		if (data != null) {
			try {
				// Parsing the string builds a separate array, so later pages appended to allData
				// leave the caller's array unchanged. allData and pageData start out as the same
				// object.
				pageData = new JSONArray(data.toString());
				allData = pageData;
			} catch (Exception e) {
				e.printStackTrace();
				pageData = null;
				allData = null;
			}
		}
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_huodong, null);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		contentView.setOnClickListener(null);
		addView(contentView);

		emptyLayout = (RelativeLayout) contentView
				.findViewById(R.id.refresh_error_layout);
		emptyLayout.setOnClickListener(null);
		// With no network setupList is skipped, so listView, adapter, refreshLayout and postButton
		// stay null for this instance.
		if (!ToastUtils.isNetworkAvailable(context)) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			setupList();
		}

	}

	private void setupList() {
		postButton = (ImageView) contentView.findViewById(R.id.new_post);
		postButton.setOnClickListener(postClickListener);

		refreshLayout = (BGARefreshLayout) contentView
				.findViewById(R.id.refresh);
		refreshLayout.setRefreshViewHolder(new com.sy.syvip.lvrefresh.library.RefreshAnimator(context, true));
		refreshLayout.setDelegate(this);

		listView = (ListView) contentView.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);

		pageIndex = 1;
		adapter = new PostListAdapter(context, type);
		headerView = new AutomView(context, 2);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// allData can be null here, for example when the constructor got no data.
		adapter.setData(allData);
	}

	/**
	 * Fetches page pageIndex synchronously, so it belongs on a worker thread. pageData becomes the
	 * response's "data" array only when "code" equals "0000". It is null after a null result, any
	 * other code or a parse error. allData is not touched.
	 */
	final void loadPage() {
		pageData = null;
		try {
			String result = apiClient.getTopics(pageIndex);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if ("0000".equals(jsonObject.getString("code"))) {
					pageData = jsonObject.getJSONArray("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			pageData = null;
		}
	}

	/**
	 * Full reload on a plain thread: HuodongLoadRunnable fetches page 1, replaces allData with it
	 * and then finishes the refresh on the UI thread.
	 */
	public void reloadData() {
		new Thread(new HuodongLoadRunnable(this)).start();
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout arg0) {
		// Mode 2 takes HuodongLoadTask's reload branch, so page 1 replaces allData.
		new HuodongLoadTask(this, 2).execute();
	}

	public void startHeaderAnimation() {
		if (headerView != null) {
			headerView.startScroll();
		}
	}

	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout arg0) {
		// Mode 1 appends the next page to allData; this returns true once the task is started.
		new HuodongLoadTask(this, 1).execute();
		return true;
	}

	public void stopHeaderAnimation() {
		if (headerView != null) {
			headerView.stopScroll();
		}
	}

}
