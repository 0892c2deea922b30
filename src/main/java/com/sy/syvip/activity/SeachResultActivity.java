/*
 * Runs an app search screen: onCreate shows a looping loading animation, wires the input with
 * suggestions and listeners, sets up a load-more-only list, and then starts SearchLoadTask on a
 * background thread. Searches go through HttpRequester.requestAsync with a SearchResponseCallback.
 * Results end up in the results array, which processResults annotates through LoginHelper and
 * hands to AppListAdapter. Background code reaches the live screen through the static instance and
 * isAlive fields, and switches to the UI thread through the showResults, showNoResult and
 * startSearch wrappers.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.AppListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.HttpRequester;
import com.sy.syvip.tool.LoginHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SeachResultActivity extends BaseActivity implements com.sy.syvip.lvrefresh.library.RefreshDelegate {
	
    /**
     * Assigned in onCreate so that listener and task classes can call back into the current
     * screen.
     */
    public static SeachResultActivity instance;
 
	public static boolean isSearching = false;
	private HttpRequester searchHistory;
	/**
	 * Reset to 1 in onCreate before the list is first populated.
	 */
	int page;

    JSONArray results;
    
    JSONArray pageResults;
    
	private ListView resultList;
	AppListAdapter resultAdapter;
	AutoCompleteTextView searchInput;
	ArrayAdapter<String> suggestionAdapter;
	List<String> history;
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	String searchName;
	
	TextView statusText;
	BGARefreshLayout refreshLayout;
	RelativeLayout clearLayout;
	RelativeLayout emptyLayout;
	
	/**
	 * Used in this class only by processResults, to annotate the results array before it is
	 * displayed.
	 */
	LoginHelper resultProcessor;

	private TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(
			this);
	private View.OnClickListener clickListener = new SearchBackClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SearchResultOpenDetailListener(this);
	
	public static boolean isAlive = false;
	ApiClient apiClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		// Extras can be absent, in which case searchName stays null and the input gets a null
		// hint.
		if (null != getIntent().getExtras()) {
			searchName = getIntent().getExtras().getString("name");
		}
		
		setContentView(R.layout.search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		instance = this;
		isAlive = true;
		
		resultProcessor = new LoginHelper(this);
		apiClient = new ApiClient(this);

		searchHistory = new HttpRequester();
		// 搜索的历史记录
		history = new ArrayList<String>();
        loadingLayout = (RelativeLayout) this.findViewById(R.id.search_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage = (ImageView) this.findViewById(R.id.search_loading_image);
		// The cast assumes that the image's drawable in the layout is an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		// Not one-shot, so the animation loops until onDestroy stops it.
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		emptyLayout = (RelativeLayout) this.findViewById(R.id.search_empty_layout);
		statusText = (TextView) this.findViewById(R.id.search_status_text);
		clearLayout = (RelativeLayout) this.findViewById(R.id.search_clear_layout);
		clearLayout.setOnClickListener(clickListener);
		searchInput = (AutoCompleteTextView) this.findViewById(R.id.search_input);
		// 从1个字母开始提示
		searchInput.setThreshold(1);
		searchInput.setOnEditorActionListener(editorListener);
		searchInput.setHint(searchName);
		searchInput.setOnItemClickListener(new SearchResultItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		  refreshLayout = (BGARefreshLayout)this.findViewById(R.id.search_refresh_layout);
		   refreshLayout.setRefreshViewHolder(new com.sy.syvip.lvrefresh.library.RefreshAnimator(this, true));
		   // 设置只支持加载更多，不支持下拉刷新
	       refreshLayout.b(false);
		   // This activity implements RefreshDelegate, so onRefreshBegin() and onLoadMoreBegin() below receive the refresh layout's
		   // callbacks.
		   refreshLayout.setDelegate(this);

		   // The list and its adapter must exist before loadHistory starts the background task
		   // below, which may push data into them.
		   resultList = (ListView) this.findViewById(R.id.search_result_list);
		   resultList.setDividerHeight(0);
		   page = 1;
		   resultAdapter = new AppListAdapter(this);
		   resultList.setAdapter(resultAdapter);
		   resultList.setOnItemClickListener(itemClickListener);
		   
		   loadHistory();
	}
	
	/**
	 * The lookup is asynchronous; SearchResponseCallback receives the response later, off this
	 * call's stack.
	 */
	void search(final String p_key)
	{	
		searchHistory.requestAsync(p_key,new SearchResponseCallback(this));
	}
	
	final void loadHistory()
	{
		new Thread(new SearchLoadTask(this)).start();
	}
	/**
	 * This and the next two wrappers post their tasks with runOnUiThread, so background threads
	 * and async callbacks can call them directly.
	 */
	final void showResults()
	{
		runOnUiThread(new ShowSearchResultTask(this));
	}
	final void showNoResult()
	{
		runOnUiThread(new ShowNoResultTask(this));
	}
	final void startSearch()
	{
		runOnUiThread(new StartSearchTask(this));
	}
	/**
	 * Replaces results with the array returned by annotateDownloading, then shows that array in
	 * the list.
	 */
	public void processResults() {
        results = resultProcessor.annotateDownloading(results);
		resultAdapter.setItems(results);
	}
	
	   /**
	    * Left empty because pull-down refresh is turned off in onCreate; only load-more ever
	    * starts work.
	    */
	   @Override
	    public void onRefreshBegin(final BGARefreshLayout refreshLayout) {
	    }

	    @Override
	    public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
	    	// Each load-more gesture starts a new SearchMoreTask, and returning true tells the
	    	// refresh layout that a load has started.
	    	new SearchMoreTask(this,1).execute();
			return true;
	    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Stops the looping animation and drops the reference; isAlive then reports the screen as
        // gone.
        if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}
		isAlive = false;
	}

	/**
	 * For each result, "isinstall" is set from whether the package named in "p_name" is installed,
	 * and the whole array is then re-sent to the adapter. A null array returns early. An empty
	 * array skips the loop but is still re-sent. An item that throws, for example one missing
	 * "p_name", is logged and left unchanged while the loop continues.
	 */
	public void markInstalledApps() {
		if(results==null) {
			return;
		}
		int count = results.length();
		for (int i = 0; i < count; i++) {
			try {
				if (AppUtils.isInstalled(
						this,results
								.getJSONObject(i).getString("p_name"))) {
					results.getJSONObject(i).put("isinstall", true);

				} else {
					results.getJSONObject(i).put("isinstall", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		resultAdapter.setItems(results);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		 // MobclickAgent session tracking relies on this pause call being paired with the onResume
		 // call below.
		 MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
