/*
 * A refreshable list of article cards for topicId that fetches its first page when first shown.
 * showContent calls showLoading while dataList is null or empty, which loops the loading animation
 * and starts LoadRecommendRunnable on a new thread; that runnable calls loadData, copies newData
 * into dataList and calls showList, which posts ShowRecommendListRunnable to the UI thread.
 * Pull-to-refresh and load-more run RecommendLoadTask in modes 2 and 1. The context must be an
 * Activity, as showList casts it.
 */
package com.sy.syvip.view.lists2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.adapter.ArticleCardAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendListView  extends LinearLayout implements RefreshDelegate {
	private View contentView;
	private ListView listView;
	private RelativeLayout emptyLayout;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;
	AnimationDrawable loadingAnim;
	
	BGARefreshLayout refreshLayout;
	ArticleCardAdapter adapter;	
	Context context;
	/**
	 * The page most recently fetched; RecommendLoadTask keeps paging only while it is non-empty.
	 */
	JSONArray newData;
	/**
	 * The accumulated rows given to the adapter and indexed by RecommendItemClickListener.
	 */
	JSONArray dataList;
	int page = 1;
	private int topicId;
	private String category;
	private ApiClient httpClient;
	
	private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(this);
	
	public RecommendListView(Context context, int topicId, String category) {
		super(context);
		this.context = context;
		this.category = category;
		
		this.topicId = topicId;
		httpClient = new ApiClient(context);
		
		initView();
	}
	
	private void initView() {
		contentView = LayoutInflater.from(this.context).inflate(R.layout.list_view, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		this.addView(contentView);
		
		emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(null);	
		
		loadingLayout = (RelativeLayout) contentView.findViewById(R.id.loading_layout);
		loadingImage = (ImageView) contentView.findViewById(R.id.loading_image);
		
		refreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.refresh_layout);
		refreshLayout.setRefreshViewHolder(new RefreshAnimator(context, true));
		refreshLayout.b(false);
		refreshLayout.setDelegate(this);		
		
		listView = (ListView) contentView.findViewById(R.id.list_view);
		listView.setDividerHeight(0);
		
		page = 1;		
		adapter = new ArticleCardAdapter(context, category);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}	
	
	/**
	 * Requests page `page` of topicId with 2 as the third argument. A null response or another
	 * code leaves newData unchanged; an exception nulls it.
	 */
	final void loadData() {
		try {
			String data = httpClient.getTopicsOfPlat(page, topicId, 2);
			if (data != null) {
				JSONObject rootObj = new JSONObject(data);
				if ("0000".equals(rootObj.getString("code"))) {
					newData = rootObj.getJSONArray("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			newData = null;
		}		
	}

	/**
	 * Only an empty or missing list triggers a fetch; e.g. a second call after ten rows have
	 * loaded makes no request and just re-posts the rows to the adapter.
	 */
	public void showContent() {
		if (dataList == null || dataList.length() == 0) {
			showLoading();
		} else {
			showList();
		}
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {
		new RecommendLoadTask(this, 2).execute();		
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The drawable of loading_image must be an AnimationDrawable, or this cast throws.
		loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnim.setOneShot(false);
		loadingAnim.start();
		
		new Thread(new LoadRecommendRunnable(this)).start();
	}

	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
		new RecommendLoadTask(this, 1).execute();
		return true;
	}
	
	public void showList() {		
		((Activity)context).runOnUiThread(new ShowRecommendListRunnable(this));
	}
	
	/**
	 * Nulls the field after stopping, so a second call, or ShowRecommendListRunnable afterwards,
	 * does nothing more.
	 */
	public void stopLoading() {		
		if (loadingAnim != null) {
			loadingAnim.stop();
			loadingAnim = null;
		}			
	}
	
}
