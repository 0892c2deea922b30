/*
 * Shows forum search results for a keyword passed in the "name" extra. onCreate builds the search
 * box, loading animation, empty-result view and load-more list, then starts TieziSearchLoader on a
 * background thread. Results are shown through showResults, showNoResult and startSearch, which
 * post runnables to the UI thread, and more pages come from SearchLoadMoreTask. The static
 * instance and isActive let other code find this screen while it exists.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.PostListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.tool.ApiClient;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

public class TieziSeachResultActivity extends BaseActivity implements
    com.sy.syvip.lvrefresh.library.RefreshDelegate
{
  // 真正的搜索结果界面
  public static TieziSeachResultActivity instance;
  String searchText;
  RelativeLayout loadingLayout, searchLayout, noResultLayout;
  TextView emptyText;
  AutoCompleteTextView searchInput;
  BGARefreshLayout refreshLayout;
  private ListView listView;
  PostListAdapter searchAdapter; // / 搜索数据的适配
  ApiClient dataTool;
  JSONArray searchResults, moreResults; // 搜索出值得结果
  private TextView titleText;
  public static boolean isVisible = false;
  /**
   * True from onCreate until onDestroy.
   */
  public static boolean isActive = false;
  private ImageView loadingImage;
  String keyword;

  private TextView.OnEditorActionListener editorListener = new TieziSearchEditorListener(
      this);
  // 按钮事件
  private View.OnClickListener clickListener = new TieziSearchClickListener(
      this);
  int pageNumber;
  AnimationDrawable loadingAnim;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null)
    {
      // With no extras, keyword stays null and the search box shows no hint.
      keyword = this.getIntent().getExtras().getString("name");
    }
    setContentView(R.layout.activity_tiezisearch_result);
    Window window = this.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    instance = this;
    isActive = true;
    dataTool = new ApiClient(this);
    searchLayout = (RelativeLayout) this.findViewById(R.id.inputLayout);
    searchLayout.setOnClickListener(clickListener);
    // 2 . 搜索输入文本框
    searchInput = (AutoCompleteTextView) this
        .findViewById(R.id.search_edit);
    // Suggestions appear after the first typed character.
    searchInput.setThreshold(1);
    searchInput.setOnEditorActionListener(editorListener);
    searchInput.setHint(keyword);
    // 3 . 加载view
    loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_layout);
    loadingLayout.setVisibility(View.VISIBLE);
    loadingImage = (ImageView) this.findViewById(R.id.loadingImg);
    loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
    loadingAnim.setOneShot(false);
    loadingAnim.start();
    // 4 .没加载到数据noResultLayout view 他包含
    noResultLayout = (RelativeLayout) this.findViewById(R.id.noContentLayout);
    emptyText = (TextView) this.findViewById(R.id.txt_empty);
    titleText = (TextView) this.findViewById(R.id.txt_title);
    titleText.setText(R.string.search_topic_result);
    // 5 加载自定义listview view 和自定比义 listview
    refreshLayout = (BGARefreshLayout) this.findViewById(R.id.brlistview);
    refreshLayout.setRefreshViewHolder(new com.sy.syvip.lvrefresh.library.RefreshAnimator(
        TieziSeachResultActivity.this, true));
    refreshLayout.b(false);
    refreshLayout.setDelegate(this);
    listView = (ListView) this.findViewById(R.id.mListView);
    listView.setDividerHeight(0);
    // 9 . 数据适配器对象
    pageNumber = 1;
    // The adapter starts with no data; the background search fills it.
    searchAdapter = new PostListAdapter(this, null);
    listView.setAdapter(searchAdapter);
    listView.setOnItemClickListener(itemClickListener);
    // Starts last, after every view and the adapter exist, because the loader thread reports back
    // through them.
    searchInBackground();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (loadingAnim != null)
    {
      loadingAnim.stop();
      loadingAnim = null;
    }
    // The animation is stopped and released before isActive is cleared.
    isActive = false;
  }

  /**
   * Runs the search off the UI thread; results come back through the UI-thread helpers below.
   */
  final void searchInBackground()
  {
    Thread trd = new Thread(new TieziSearchLoader(TieziSeachResultActivity.this));
    trd.start();
  }

  /**
   * Each of these three helpers posts its runnable with runOnUiThread, so background code may call
   * them.
   */
  final void showResults()
  {
    TieziSeachResultActivity.this.runOnUiThread(new TieziSearchFinishRunnable(
        this));
  }

  final void showNoResult()
  {
    TieziSeachResultActivity.this
        .runOnUiThread(new TieziSearchNoResultRunnable(this));
  }

  final void startSearch()
  {
    TieziSeachResultActivity.this.runOnUiThread(new SearchStarter(this));
  }

  @Override
  public void onRefreshBegin(BGARefreshLayout arg0)
  {

  }

  @Override
  public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout)
  {
    // Loads the next page in a task; returning true tells the layout loading has started, while
    // pull-down refresh above does nothing.
    new SearchLoadMoreTask(this, 1).execute();
    return true;
  }

  // 9 . listview 的点击监听
  private AdapterView.OnItemClickListener itemClickListener = new TieziSearchItemClickListener(
      this);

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
