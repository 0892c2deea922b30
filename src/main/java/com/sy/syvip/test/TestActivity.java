/*
 * Activity that shows a demo pull-to-refresh list behind a startup animation. onCreate shows an
 * empty page when offline; otherwise startLoading runs the animation and starts InitTask on a new
 * thread. InitTask creates the helpers and posts StopLoadingTask to the UI thread, which stops the
 * animation and calls initViews. The refresh and load-more callbacks then start AsyncTasks that
 * change pageCount and pass it to the adapter.
 */
package com.sy.syvip.test;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;
import com.sy.syvip.tool.HttpRequester;
import com.sy.syvip.tool.LoginHelper;
import com.seldalio.main.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements RefreshDelegate{
	
	private RelativeLayout emptyView;
	private ImageView splashImage;
	RelativeLayout loadingLayout;
	private LoginHelper loginHelper;
	private CollectCache activityHelper;
	private HttpRequester dataManager;
	private List<String> items;
	private AppDataStore settings;
	private ListView listView;
	AnimationDrawable loadingAnimation;
	/**
	 * 开始加载动画
	 */
	private void startLoading() {
		// 1得到图片资源的控制器
		loadingLayout.setVisibility(View.VISIBLE);
		// The ImageView's drawable must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) splashImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();

		// 2进行数据初始化
		new Thread(new InitTask(this)).start();
	}

	/**
	 * Runs on the InitTask worker thread, not on the UI thread.
	 */
	final void initHelpers() {
		loginHelper = new LoginHelper(this);
		activityHelper = new CollectCache(this);
		settings = new AppDataStore(this);
		items = new ArrayList<String>();
		dataManager = new HttpRequester();
	}

	/**
	 * 加载完成，停止加载动画
	 */
	final void finishLoading() {
		runOnUiThread((new StopLoadingTask(this)));
	}

	BGARefreshLayout refreshLayout;
	/**
	 * 刚开始进行初始化
	 */
	final void initViews() {
		refreshLayout =(BGARefreshLayout) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.lv_main);
		// initRefresh must come before initList and bindAdapter, because it creates the adapter
		// they use.
		initRefresh();
		initList();
		bindAdapter();
	}
	TextListAdapter adapter;
	/**
	 * 刷新
	 */
	protected void initRefresh() {
		refreshLayout.setDelegate(this);
		adapter = new TextListAdapter(this);
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {

		new RefreshTask(this).execute();
	}

	protected void initList() {
		refreshLayout.setRefreshViewHolder(new RefreshAnimator(this,true));

		listView.setAdapter(adapter);

	}

	/**
	 * Number of rows shown in the list; the AsyncTasks write it in the background and read it in
	 * their onPostExecute.
	 */
	int pageCount = 2;
	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout layout) {
		// 加载更多
		new LoadMoreTask(this).execute();
		return true;
	}

	/**
	 * 设置列表条数
	 */
	protected void bindAdapter() {
		adapter.setCount(pageCount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		emptyView = (RelativeLayout) findViewById(R.id.empty_webview);
		// Setting any click listener, even null, makes the view clickable, so taps on the empty
		// page are consumed.
		emptyView.setOnClickListener(null);

		loadingLayout = (RelativeLayout) findViewById(R.id.start_image_layout);
		splashImage = (ImageView) findViewById(R.id.start_image);
		if (!ToastUtils.isNetworkAvailable(this)) {
			// 网络不可用时显示空白页
			emptyView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			// startLoading makes the loading layout visible again right after this.
			loadingLayout.setVisibility(View.GONE);
			startLoading();
		}
	}
}
