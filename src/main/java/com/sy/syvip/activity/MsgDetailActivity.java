/*
 * Shows one message in detail. onCreate parses the "info" extra into detailJson, starts the
 * loading animation and launches a background DetailLoadTask. showDetail then posts
 * MsgDetailLoadTask to the UI thread to fill the title, time and content views. One click listener
 * serves both the back and the action header.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.prefs.PrivateCollectStore;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *功能：消息详情
 */
public class MsgDetailActivity extends BaseActivity{
	
	//布局
	RelativeLayout layoutBack;//返回
	RelativeLayout layoutAction;//操作
	
	TextView titleText;//标题
	TextView timeText;//时间
	TextView contentText;//内容
	
	RelativeLayout loadingLayout;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	
	/**
	 * Stays null when the intent has no extras or "info" is not valid JSON; the load task must
	 * cope with that.
	 */
	JSONObject detailJson;//传进来的数据
	PrivateCollectStore netService;
	/**
	 * Not assigned here; it is left for the load or click classes that receive this activity.
	 */
	int messageId;
	
	private View.OnClickListener clickListener=new MsgDetailClickListener(this);
	
	/**
	 * 功能：加载详情
	 */
	private void loadDetail() {
		// The request runs off the UI thread, and results reach the views only through showDetail.
		new Thread(new DetailLoadTask(this)).start();
	}
	
	/**
	 * 功能：加载详情完成后刷新界面
	 */
	final void showDetail() {
		// Views may be touched only on the UI thread, so the fill step is posted rather than run
		// on the loader thread.
		this.runOnUiThread(new MsgDetailLoadTask(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getIntent().getExtras()!=null) {
			String info=getIntent().getExtras().getString("info");
			try {
				detailJson=new JSONObject(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The extra is parsed before the layout is set, so detailJson is ready before loadDetail
		// starts the thread.
		this.setContentView(R.layout.activity_msg_detail);
		netService=new PrivateCollectStore(this);
		//加载
		loadingLayout=(RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage=(ImageView) findViewById(R.id.image_loading);
		loadingAnimation=(AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		// setOneShot(false) loops the frames until something stops the animation or hides
		// loadingLayout.
		loadingAnimation.start();
		
		layoutBack=(RelativeLayout) findViewById(R.id.layout_back);
		layoutBack.setOnClickListener(clickListener);
		layoutAction=(RelativeLayout) findViewById(R.id.layout_action);
		layoutAction.setOnClickListener(clickListener);
		titleText=(TextView) findViewById(R.id.tv_title);
		timeText=(TextView) findViewById(R.id.tv_time);
		contentText=(TextView) findViewById(R.id.tv_content);
		// Started last, after every view field is bound, because the background task reads them
		// through the activity.
		loadDetail();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
