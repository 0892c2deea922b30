/*
 * Runs the daily sign-in screen as a plain Activity, not a BaseActivity: onCreate starts a looping
 * loading animation, sets up a task grid and a reward grid with their adapters, and then calls
 * loadSignData. That method creates the ApiClient and runs SignDataLoader on a background thread.
 * Work that runs off the UI thread reports back through updateSignUi and showSignResult, which
 * post runnables to the UI thread. Tapping the sign button or its surrounding layout reaches the
 * shared SignClickListener, and doSign runs CouponClaimRunnable on a new thread.
 */
package com.sy.syvip.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.CalendarAdapter;
import com.sy.syvip.adapter.SignGameAdapter;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.view.myGridView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

public class SignActivity extends Activity {

	/**
	 * Set in onCreate so the loader and runnable classes can reach the live screen.
	 */
	public static SignActivity instance;
	RelativeLayout signButtonLayout;
	Button signButton;
	TextView continuousDaysText;
	TextView totalPointsText;
	SignGameAdapter rewardAdapter;
	CalendarAdapter taskAdapter;
	ApiClient apiClient;
	JSONArray taskData;
	JSONArray rewardData;

	AnimationDrawable loadingAnimation;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private myGridView taskGrid;
	private myGridView rewardGrid;
	String signUrl;
	String rewardUrl;
	private View.OnClickListener clickListener = new SignClickListener(this);

	private void loadSignData() {

		 // The client is created before the thread starts, so SignDataLoader always finds it set.
		 apiClient = new ApiClient(this);

		new Thread(new SignDataLoader(this)).start();
	}
	final void updateSignUi()
	{
	   runOnUiThread(new SignUiUpdater(this));
	}
	final void doSign()
	{
	     // A new thread is started on every call; nothing here stops overlapping claims.
	     new Thread(new CouponClaimRunnable(this)).start();	
	}
	public void showSignResult()
	{
        runOnUiThread(new SignButtonDisabler(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_leijishence);
		instance = this;
		
		loadingLayout = (RelativeLayout) findViewById(R.id.signloading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage = (ImageView) findViewById(R.id.search_loading_image);
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		signButtonLayout = (RelativeLayout) findViewById(R.id.sign_signbutton_layout);
		signButtonLayout.setOnClickListener(clickListener);
		signButton = (Button) findViewById(R.id.sign_in_button);
		signButton.setOnClickListener(clickListener);
		continuousDaysText = (TextView) this.findViewById(R.id.sign_continuous_text);
		totalPointsText = (TextView) this.findViewById(R.id.sign_total_points);
		taskGrid = (myGridView) findViewById(R.id.sign_task_grid);
		taskGrid.setFocusable(false);
		taskAdapter = new CalendarAdapter(this);
		taskGrid.setAdapter(taskAdapter);
		rewardGrid = (myGridView) findViewById(R.id.sign_coupon_grid);
		rewardGrid.setFocusable(false);
		// A ColorDrawable with color 0 is fully transparent, so tapping a reward cell shows no
		// selector highlight.
		rewardGrid.setSelector(new ColorDrawable(0));
		
		rewardAdapter = new SignGameAdapter(this);
		rewardGrid.setAdapter(rewardAdapter);
		// Called last, after both adapters exist for the loader to fill.
		loadSignData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the looping animation when the screen is destroyed and drops the reference.
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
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
