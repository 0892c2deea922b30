/*
 * A grid of items inflated from grid_view that loads its data on first display. showContent starts
 * a load only while data is null or empty; showLoading loops the loading animation and starts
 * LoadGridDataRunnable on a new thread, which fills data and calls showList, which posts
 * StopGridLoadingRunnable to the UI thread to stop the animation and pass data to the adapter. The
 * context must be an Activity, since showList casts it.
 */
package com.sy.syvip.view.lists2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.adapter.ImageTitleAdapter;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONArray;

public class CategoryGridView extends LinearLayout {
	private View contentView;
	private GridView gridView;
	private RelativeLayout emptyLayout;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;
	AnimationDrawable loadingAnim;
	
	ImageTitleAdapter adapter;	
	Context context;
	/**
	 * Written by the loader thread and read on the UI thread by StopGridLoadingRunnable; stays
	 * null until a response with code "0000" arrives.
	 */
	JSONArray data;
	private String category;
	/**
	 * Passed as the second argument of getTopicsOfPlat.
	 */
	int type;
	ApiClient httpClient;
	
	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
	
	public CategoryGridView(Context context, int type, String category) {
		super(context);
		this.context = context;
		this.category = category;
		this.type = type;
		this.httpClient = new ApiClient(context);
		
		initView();
	}
	
	private void initView() {
		contentView = LayoutInflater.from(this.context).inflate(R.layout.grid_view, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		this.addView(contentView);
		
		emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(null);	
		
		loadingLayout = (RelativeLayout) contentView.findViewById(R.id.loading_layout);
		loadingImage = (ImageView) contentView.findViewById(R.id.loading_image);
		
		gridView = (GridView) contentView.findViewById(R.id.grid_view);
		// Color 0 is fully transparent, so pressed items show no selector highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new ImageTitleAdapter(context, category);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(itemClickListener);
	}	 

	/**
	 * A view whose first load returned an empty array fetches again on every call, while one
	 * holding items only re-posts the display step.
	 */
	public void showContent() {
		if (data == null || data.length() == 0) {
			showLoading();
		} else {
			showList();
		}
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnim.setOneShot(false);
		loadingAnim.start();
		
		new Thread(new LoadGridDataRunnable(this)).start();
	}
	
	public void showList() {		
		((Activity)context).runOnUiThread(new StopGridLoadingRunnable(this));
	}
	
	public void stopLoading() {		
		if (loadingAnim != null) {
			loadingAnim.stop();
			loadingAnim = null;
		}			
	}	
	
}
