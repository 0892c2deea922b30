/*
 * Shows a red packet claim: the amount, activity name, claim time and status, plus a list of daily
 * records. onCreate parses the "detail" extra into detailJson and checks the network first; with
 * no connection it shows an error panel instead of loading. Otherwise startLoading runs
 * RedPacketLoadTask off the UI thread, and showResult posts RefreshRedPacketTask to the UI thread
 * to fill the views. It extends Activity directly rather than BaseActivity.
 */
package com.sy.syvip.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.WithdrawRecordAdapter;
import com.sy.syvip.tool.ApiClient;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPagekActivity extends Activity{

	ApiClient helper;
	JSONObject detailJson;//传过来的数据
	
	//判断状态参数
	String packId;//红包id
	/**
	 * Starts as an empty string, so it can be shown without a null check before any result sets
	 * it.
	 */
	String message="";//红包提示信息

	//布局
	ImageView ivBack;//关闭

	ImageView ivIcon;//红包图标
	TextView amountText;//红包金额
	TextView nameText;//活动名字
	TextView timeText;//领取时间
	TextView statusText;//领取状态

	private ListView listView;//每日领取
	WithdrawRecordAdapter redPackAdapter;
	JSONArray itemArray;//每日领取数据
	
	//加载
	AnimationDrawable loadingAnimation;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private RelativeLayout layoutNetworkError;//网络错误

	/**
	 * One listener bound only to the back icon in initViews.
	 */
	private View.OnClickListener clickListener=new RedPacketCloseListener(this);

	/**
	 * 功能：初始化界面布局
	 */
	final void initViews() {
		ivBack=(ImageView) findViewById(R.id.iv_red_packet_back);
		ivBack.setOnClickListener(clickListener);

		ivIcon=(ImageView) findViewById(R.id.iv_red_packet_icon);
		amountText=(TextView) findViewById(R.id.tv_amount);
		nameText=(TextView) findViewById(R.id.tv_name);
		timeText=(TextView) findViewById(R.id.tv_receive_time);
		statusText=(TextView) findViewById(R.id.iv_daily_status);
		listView=(ListView) findViewById(R.id.list_daily_record);
		redPackAdapter=new WithdrawRecordAdapter(this);
		listView.setAdapter(redPackAdapter);
		// Divider height 0 removes the list's default separators.
		listView.setDividerHeight(0);
	}

	/**
	 * 功能：请求领取
	 */
	public void startLoading()
	{
		// Must run after loadingLayout and loadingImage are bound, which onCreate does before
		// calling it.
		loadingLayout.setVisibility(View.VISIBLE);
		// The drawable is fetched here rather than in onCreate, so loadingAnimation stays null
		// when there is no network.
		loadingAnimation=(AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		new Thread(new RedPacketLoadTask(this)).start();
	}
	
	/**
	 * 功能：领取完成后刷新界面
	 */
	public void showResult()
	{
		// Posted so the loader thread can trigger the view update, which must run on the UI
		// thread.
		this.runOnUiThread(new RefreshRedPacketTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_red_packet);
		if(getIntent().getExtras()!=null) {
			try {
				// A missing "detail" key or bad JSON leaves detailJson null; the error is only
				// printed.
				detailJson=new JSONObject(getIntent().getExtras().getString("detail"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		helper=new ApiClient(this);
		layoutNetworkError=(RelativeLayout) findViewById(R.id.layout_network_error);
		// Setting even a null listener marks the panel clickable, so while visible it absorbs taps
		// instead of passing them to views underneath.
		layoutNetworkError.setOnClickListener(null);
		
		loadingLayout=(RelativeLayout) findViewById(R.id.layout_loading);
		loadingImage=(ImageView) findViewById(R.id.image_loading);
		// With no network, no thread is started and the loading panel stays hidden.
		if(!ToastUtils.isNetworkAvailable(this)) {
			layoutNetworkError.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}else {
			layoutNetworkError.setVisibility(View.GONE);
			startLoading();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Null when startLoading never ran, as in the offline path.
		if(loadingAnimation!=null) {
			loadingAnimation.stop();
			loadingAnimation=null;
		}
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
