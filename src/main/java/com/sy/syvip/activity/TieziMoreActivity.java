/*
 * Shows one reply thread: the topic as a list header, its paged replies, and a reply box. onCreate
 * checks the network and, if it is up, calls startLoading, which sets up the refresh list and
 * loads data on a background thread. Helper runnables and tasks call back into loadReplies,
 * setFloorTitle, initViews and initTopic, and the UI changes are always posted with runOnUiThread.
 * The reply box is shown or hidden through updateViewState, and sendReply posts the typed text
 * through PostSubmitter.
 */
package com.sy.syvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.CommentListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.submit.PostSubmitter;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.view.CustomEdit;
import com.sy.syvip.view.ResizeLayout;
import com.sy.syvip.view.VipView;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a topic with its replies. The RefreshDelegate callbacks onRefreshBegin and onLoadMoreBegin come from BGARefreshLayout.
 */
public class TieziMoreActivity extends BaseActivity implements
    com.sy.syvip.lvrefresh.library.RefreshDelegate
{
  /**
   * Static handle to the latest created instance, set in onCreate.
   */
  public static TieziMoreActivity instance;
  private ResizeLayout resizeLayout;
  private VipView headerView;
  /**
   * After initTopic both names refer to the same JSON object; sendReply reads "topic_id" from the
   * first and the user fields from the second.
   */
  JSONObject topicInfo, topicData;
  AnimationDrawable loadingAnim;
  private RelativeLayout networkErrorLayout;
  RelativeLayout loadingLayout; // 加载view
  RelativeLayout backLayout, replyLayout; // 返回按钮，回复按钮
  BGARefreshLayout refreshLayout; // 自定义的listview
  ListView listView;
  CommentListAdapter adapter;
  JSONArray replyList;
  private ImageView loadingImage;
  private TextView floorText; // 显示楼层
  RelativeLayout inputLayout;
  CustomEdit inputEdit;
  TextView sendButton;
  String topicTitle; // 标题
  JSONArray replyData;
  private ApiClient dataService; // 数据调用接口
  private PostSubmitter replyService; // 发帖，评论用到的接口
  InputMethodManager inputManager; // 键盘管理
  String sharePromptFirst = "我已领了30元，你还不赶快领？",
  sharePromptSecond = "福星手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？",
      sharePromptThird = "我已领到30元，还不赶快来领？福星手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？", topicId;
  private int screenHeight = 0, screenWidth = 0;
  /**
   * pageNumber starts at 1 and is reset to 1 by initViews; loadReplies requests that page.
   */
  int headerHeight = 0, pageCount = 0, pageNumber = 1; // 列表页数和条数
  ShareDialog activityHelper;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (activityHelper != null)
      activityHelper.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tiezimore);
    inputManager = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    instance = this;
    dataService = new ApiClient(this);
    replyService = new PostSubmitter(this);
    backLayout = (RelativeLayout) this.findViewById(R.id.back_button);
    backLayout.setOnClickListener(clickListener);
    floorText = (TextView) this.findViewById(R.id.topic_floor);
    replyLayout = (RelativeLayout) this.findViewById(R.id.replyButton);
    replyLayout.setOnClickListener(clickListener);
    networkErrorLayout = (RelativeLayout) this.findViewById(R.id.errorLayout);
    // Setting even a null listener makes the error layout clickable, so taps on it do not reach
    // the views beneath it.
    networkErrorLayout.setOnClickListener(null);
    loadingLayout = (RelativeLayout) this.findViewById(R.id.Loading_layout);
    loadingImage = (ImageView) this.findViewById(R.id.loadingImg);
    // Without a network only the error layout is shown, and startLoading is skipped;
    // refreshLayout, listView and the loader thread are then never created.
    if (!ToastUtils.isNetworkAvailable(this))
    {
      networkErrorLayout.setVisibility(View.VISIBLE);
      loadingLayout.setVisibility(View.GONE);
    } else
    {
      networkErrorLayout.setVisibility(View.GONE);
      this.startLoading();
    }
    screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    // The header height is one third of the screen, for example 1920 / 3 = 640 pixels.
    headerHeight = screenHeight / 3;
    resizeLayout = (ResizeLayout) findViewById(R.id.rootLayout);
    resizeLayout.setOnResizeListener(new TieziMoreScrollListener(this));
  }

  @Override
  protected void onNewIntent(Intent newIntent)
  {
    super.onNewIntent(newIntent);
    if (activityHelper != null)
      activityHelper.handleNewIntent(newIntent);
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

  private View.OnClickListener clickListener = new TieziMoreClickListener(this);
  TieziMoreHandler updateHandler = new TieziMoreHandler(this);

  /**
   * Blocking network call for page pageNumber of this topic. Success replaces replyData. A null
   * response or a code other than "0000" leaves the previous replyData as it was, while an
   * exception sets it to null.
   */
  final void loadReplies()
  {
    String resultData;
    try
    {
      resultData = dataService
          .getReplyList(topicInfo.getString("id"), pageNumber);
      if (resultData != null)
      {
        JSONObject resultObj = new JSONObject(resultData);
        if ("0000".equals(resultObj.getString("code")))
        {
          replyData = resultObj.getJSONArray("data");
          return;
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
      replyData = null;
    }
  }

  /**
   * Produces text like "第12楼" from the topic's "floor" value; a missing key only prints the error
   * and leaves the text unchanged.
   */
  final void setFloorTitle()
  {
    try
    {
      floorText.setText("第" + topicInfo.getString("floor") + "楼");
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  final void initViews()
  {
    // 先尝试添加header
    headerView = new VipView(this, topicInfo, topicTitle, screenWidth);
    // The header is added before setAdapter because older ListView versions reject headers added
    // after an adapter is set.
    listView.addHeaderView(headerView);
    pageNumber = 1;
    adapter = new CommentListAdapter(this);
    listView.setAdapter(adapter);
    // The adapter is filled from replyList, not from replyData, which loadReplies writes.
    adapter.setData(replyList);
    // 9 . 评论 的数据源
    listView.setOnItemClickListener(itemClickListener);
    inputLayout = (RelativeLayout) findViewById(R.id.inputPanel);
    // The reply box starts hidden and is later shown or hidden only through updateViewState.
    inputLayout.setVisibility(View.GONE);
    inputEdit = (CustomEdit) findViewById(R.id.editText);
    inputEdit.setOnEditorActionListener(new TieziMoreEditorListener(this));
    inputEdit.setMode(3);
    sendButton = (TextView) findViewById(R.id.sendButton);
    sendButton.setOnClickListener(clickListener);
  }

  /**
   * Empty input only shows a toast. Otherwise it needs topicInfo and topicData (set by initTopic);
   * a missing field or null object is caught and printed, and nothing is sent.
   */
  final void sendReply()
  {
    if (inputEdit.getText().length() == 0)
      AppUtils.showToast(this, R.string.reply_empty);
    else
      try
      {
        replyService.submitMultiField(topicInfo.getString("topic_id"),
            topicData.getString("u_id"), topicId, inputEdit.getText()
                .toString(), topicData.getString("nick_name"),
            new TieziMoreReplyCallback(this));
      } catch (Exception e)
      {
        e.printStackTrace();
      }
  }

  /**
   * Starts the looping loading animation, wires the refresh list to this activity as delegate, and
   * then starts the loader thread. The views are assigned before the thread starts so the loader
   * can use them.
   */
  public void startLoading()
  {
    loadingLayout.setVisibility(View.VISIBLE);
    loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
    loadingAnim.setOneShot(false);
    loadingAnim.start();
    // 5 自定义loding view 和自定比义 listview
    refreshLayout = (BGARefreshLayout) findViewById(R.id.brlistview);
    refreshLayout.setRefreshViewHolder(new com.sy.syvip.lvrefresh.library.RefreshAnimator(
        TieziMoreActivity.this, true));
    refreshLayout.b(false);
    refreshLayout.setDelegate(this);
    listView = (ListView) findViewById(R.id.mListView);
    listView.setDividerHeight(0);
    new Thread(new TieziMoreIntentLoader(this)).start();
  }

  /**
   * Pull-down refresh is wired but does nothing; only load-more fetches data.
   */
  @Override
  public void onRefreshBegin(BGARefreshLayout arg0)
  {
  }

  /**
   * Safe to call from a background thread because the reset runs on the UI thread.
   */
  public void hideLoading()
  {
    TieziMoreActivity.this
        .runOnUiThread(new TieziMoreResetRunnable(TieziMoreActivity.this));
  }

  @Override
  public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout)
  {
    // Paging is done by TieziMorePageTask; returning true tells the refresh layout that loading
    // has begun.
    new TieziMorePageTask(TieziMoreActivity.this, 1).execute();
    return true;
  }

  /**
   * Makes topicData the same object as topicInfo, caches its "id" as topicId (left unchanged if
   * the key is missing), then applies view state 1.
   */
  public void initTopic()
  {
    topicData = topicInfo;
    try
    {
      topicId = topicData.getString("id");
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    updateViewState(1);
  }

  public void dismissInput()
  {
    // Only acts when the reply panel exists and is on screen, so it is a no-op before initViews.
    if (inputLayout != null && inputLayout.isShown())
    {
      updateViewState(2);
    }
  }

  /**
   * Posts the reply box runnable to the UI thread with the given state code, so callers on any
   * thread may use it.
   */
  void updateViewState(int opt)
  {
    TieziMoreActivity.this.runOnUiThread(new TieziMoreReplyBoxRunnable(this,
        opt));
  }

  private AdapterView.OnItemClickListener itemClickListener = new TieziMoreItemClickListener(
      this);
}
