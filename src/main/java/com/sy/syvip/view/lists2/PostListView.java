/*
 * A refreshable list of posts for postId, seeded with a given first page and extended through
 * BGARefreshLayout callbacks. Pull-to-refresh runs PostLoadTask in mode 2 and load-more in mode 1,
 * while reload runs ReloadPostRunnable on a plain thread; each of them calls loadData off the UI
 * thread and shares page, pageData and dataList with this view. pageData holds the most recent
 * page fetched and dataList the accumulated rows the adapter shows.
 */
package com.sy.syvip.view.lists2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.adapter.PostListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostListView extends LinearLayout implements RefreshDelegate {
	private View contentView;
	ListView listView;
	private RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;
	ImageView backButton;
	BGARefreshLayout refreshLayout;
	
	PostListAdapter adapter;	
	Context context;
	JSONArray pageData;
	JSONArray dataList;	
	int page = 1;
	int postId;
	private String category;
	private ApiClient httpClient;
	
	/**
	 * Each constructor call overwrites this with the new view.
	 */
	public static PostListView instance;
	
	private AdapterView.OnItemClickListener itemClickListener = new PostItemClickListener(this);
	private View.OnClickListener backClickListener = new PostBackClickListener(this);
	
	public PostListView(Context context, JSONArray data, int postId, String category) {
		super(context);
		this.context = context;
		this.category = category;
		
		PostListView.instance = this;
		httpClient = new ApiClient(context);
		this.postId = postId;
		try {
			// Copies the passed array by reparsing its text, so later appends don't touch the
			// caller's array; a null data throws here and leaves both arrays null.
			pageData = new JSONArray(data.toString());
			// Both fields start as the same object; PostLoadTask nulls pageData before fetching
			// the next page, so appending to dataList never writes into pageData.
			dataList = pageData;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		initView();
	}
	
	private void initView() {
		contentView = LayoutInflater.from(this.context).inflate(R.layout.post_list_view, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		this.addView(contentView);		
		
		backButton = (ImageView) contentView.findViewById(R.id.back_button);
		backButton.setOnClickListener(backClickListener);
		
		emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(null);	
		
		loadingLayout = (RelativeLayout) contentView.findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.GONE);
		
		refreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.refresh_layout);
		refreshLayout.setRefreshViewHolder(new RefreshAnimator(context, true));
		refreshLayout.setDelegate(this);		
		
		listView = (ListView) contentView.findViewById(R.id.list_view);
		listView.setDividerHeight(0);
		
		page = 1;		
		adapter = new PostListAdapter(context, category);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
		listView.setOnItemClickListener(itemClickListener);
	}	
	
	/**
	 * Fetches page `page` of postId with 1 as the third argument. A null response or a code other
	 * than "0000" leaves pageData as it was; an exception sets it to null.
	 */
	final void loadData() {
		try {
			String data = httpClient.getTopicsOfPlat(page, this.postId, 1);
			if (data != null) {
				JSONObject rootObj = new JSONObject(data);
				if ("0000".equals(rootObj.getString("code"))) {
					pageData = rootObj.getJSONArray("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			pageData = null;
		}		
	}

	public void reload() {
		new Thread(new ReloadPostRunnable(this)).start();
	}
	
	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {
		new PostLoadTask(this, 2).execute();		
	}

	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
		new PostLoadTask(this, 1).execute();
		return true;
	}
	
}
