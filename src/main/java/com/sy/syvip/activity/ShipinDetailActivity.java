/*
 * Shows a video detail page with a header, a paged comment list, and a bottom bar for liking,
 * commenting, sharing and emoji. When the network is up, onCreate calls startLoading, which wires
 * the refresh layout and list and then runs LoadVideoDetailTask on a background thread;
 * parseReplies fetches a comment page through ApiClient, and initViews builds the header and the
 * bar. The bar's FrameLayout holds either a PicSelectorView or an emoji grid, and panelState (1
 * for like mode, 2 for comment mode) decides what the back key and onResume do. PostSubmitter
 * sends likes, comments and replies, and per-comment replies are cached in the static replyCache
 * by comment id.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.CommentAdapter;
import com.sy.syvip.callback.ThreeStringCallback;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.post.EmojiAdapter;
import com.sy.syvip.post.pic.PicSelection;
import com.sy.syvip.submit.PostSubmitter;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CountdownTimer;
import com.sy.syvip.view.CustomEdit;
import com.sy.syvip.view.PicSelectorView;
import com.sy.syvip.view.PostItemView;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipinDetailActivity extends BaseActivity implements
		ThreeStringCallback, com.sy.syvip.lvrefresh.library.RefreshDelegate {
	public static ShipinDetailActivity instance;
	ApiClient apiClient;
	
    String videoId = "0";
    JSONObject videoInfo;
	PostItemView headerView;
	
	AnimationDrawable loadingAnimation;
	 RelativeLayout loadingLayout;
	 private ImageView loadingImage;
	 private RelativeLayout networkErrorLayout;
	 RelativeLayout bottomLayout;
	 CommentAdapter commentAdapter;
	 BGARefreshLayout refreshLayout;
	 ListView commentList;
	 JSONArray replyData;// 存放评论回复
	 /**
	  * commentData is what initViews hands to the adapter, while replyData holds the raw page that
	  * parseReplies fetched.
	  */
	 JSONArray commentData;// 存放评论回复
	 int page = 1;
	 String videoTitle;
	 boolean isLiked;
	 CustomEdit commentInput;
	
	 LinearLayout likeLayout;

	 LinearLayout shareLayout;
	 LinearLayout commentBarLayout;
	 RelativeLayout commentButtonLayout;
     RelativeLayout emojiButtonLayout;
	 ImageView likeImage;	
	 ImageView shareImage;
	 ImageView favoriteImage;
	 TextView likeCountText;
	 TextView commentCountText;
	 int likeCount;
	// 内容栏
	 FrameLayout contentContainer;
	 /**
	  * Cancelled in onDestroy if it was created.
	  */
	 CountdownTimer countdownTimer;
	 private View.OnClickListener clickListener = new VideoDetailClickListener(this);

	// 图片选择器
	private PicSelectorView inputView;
	// 表情页面
	private View emojiPanel;
	private GridView emojiGrid;
	private EmojiAdapter emojiAdapter;
	private AdapterView.OnItemClickListener emojiClickListener = new ShipinEmojiClickListener(this);

	private PostSubmitter videoService;

	// 输入面板状态：1：点赞 2：评论
	int panelState = 1;

	int itemWidth;
	int itemHeight;
	/**
	 * Both sizes are filled at the end of onCreate from the default display, and screenWidth is
	 * later passed to the header view.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;

	String replyTargetId;
	private String replyTargetUid;
	private String replyTargetName;
	boolean isReplying = false;
	private boolean isEditing;
	
	
	/**
	 * Static, so it is shared across instances; it must already exist before parseReplies runs,
	 * because it is used there without a null check.
	 */
	public static SparseArray<JSONObject> replyCache;
	
	/**
	 * Fetches the current page for videoId and, only when "code" is "0000", takes "data" as the
	 * new replyData; when the code differs, the previous replyData is kept. For each comment it
	 * caches reply_num and replys under the comment id, so {"id":12,"reply_num":3,...} is stored
	 * at key 12, and a repeated id overwrites the older entry. Any exception is logged and sets
	 * replyData to null.
	 */
	final void parseReplies()
	{
		try
		{
			String json = apiClient.getCommentList(videoId, page);
			if(json != null)
		   {
				JSONObject jsonObject = new JSONObject(json);
				if ("0000".equals(jsonObject.getString("code"))) {
					replyData = jsonObject.getJSONArray("data");
				}
				// A missing "haslike" key, or a value of 0, counts as not liked.
				if (jsonObject.has("haslike") && jsonObject.getInt("haslike") != 0) {
					isLiked = true;
				}else
				{
					isLiked = false;
				}
		   }
			if (replyData != null && replyData.length() != 0) {
				for(int i = 0;i<replyData.length();i++)
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("reply_num",replyData.getJSONObject(i).getInt("reply_num"));
					jsonObject.put("replys", replyData.getJSONObject(i).getJSONArray("replys"));
					replyCache.append(replyData.getJSONObject(i).getInt("id"), jsonObject);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			replyData = null;
		}
	}
	final void initViews()
	{
		// commentList must already be set by startLoading, and the header is added before
		// setAdapter, which older ListView versions require.
		headerView = new PostItemView(this, videoInfo, videoTitle, 
				itemWidth, itemHeight, screenWidth);
		commentList.addHeaderView(headerView);
		page = 1;
		commentAdapter = new CommentAdapter(this,videoTitle,this);
		commentList.setAdapter(commentAdapter);
		commentAdapter.setItems(commentData);
		// The bar always starts in like mode, with the input hidden and the like counter visible.
		panelState = 1;
		likeLayout = (LinearLayout) findViewById(R.id.comment_like_layout);
		likeLayout.setOnClickListener(clickListener);
		likeImage = (ImageView) findViewById(R.id.comment_likeimage_image);
		likeCountText = (TextView) findViewById(R.id.comment_like_text);
		commentBarLayout = (LinearLayout) findViewById(R.id.comment_bar_layout);
		emojiButtonLayout = (RelativeLayout) findViewById(R.id.comment_emoji_layout);
		emojiButtonLayout.setOnClickListener(clickListener);
		commentInput = (CustomEdit) findViewById(R.id.comment_shoutlook_edit);
		commentInput.setMode(2);
		commentButtonLayout = (RelativeLayout) findViewById(R.id.comment_shout_layout);
		commentButtonLayout.setOnClickListener(clickListener);
		commentCountText = (TextView) findViewById(R.id.comment_shout_text);
		shareLayout = (LinearLayout) findViewById(R.id.comment_icon_layout);
		isEditing = false;
		shareImage = (ImageView) findViewById(R.id.comment_shareimage_image);
		shareImage.setOnClickListener(clickListener);
		favoriteImage = (ImageView) findViewById(R.id.comment_collect_image);
		favoriteImage.setOnClickListener(clickListener);
		// 内容容器，用作放置输入区和表情页面
		contentContainer = (FrameLayout) findViewById(R.id.comment_content_layout);	
		try
		{
			likeLayout.setVisibility(View.VISIBLE);
			if(isLiked)
			{
				likeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.ding_click));
			}
			else {
				likeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.ding_normal));	
			}
			// The count is concatenated into a String because setText(int) would treat a bare int
			// as a resource id.
			likeCountText.setText(""+likeCount);
			commentInput.setVisibility(View.GONE);
			commentBarLayout.setBackgroundResource(R.drawable.default_editarea_background);
			commentCountText.setText(R.string.comment_list_comment);
			shareLayout.setVisibility(View.GONE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	final void checkLikeStatus()
	{
		// Sends a like for videoId, and LikeDoneCallback handles the result.
		videoService.submitLike(videoId, new LikeDoneCallback(this));
	}
	final void sendComment()
	{
		// Posts whatever text the input currently holds; no emptiness check is made here, unlike
		// submitReply.
		videoService.submitUpload(videoId,commentInput.getText().toString(),
				new CommentDoneCallback(this));
	}
	final void hideInputPanel()
	{
		// Clears the static image selection and the thumbnails, so a later panel starts empty; the
		// visual toggle itself runs on the UI thread.
		PicSelection.selectedImages = null;
		if (inputView != null) {
			inputView.clearThumbs();
		}
		isReplying = false;
	    runOnUiThread(new ToggleCommentInputTask(this));
		
	}
	final void showInputView() {
		// Created once and reused, so the isEditing value passed here is fixed for the life of the
		// selector.
		if (inputView == null) {
			inputView = new PicSelectorView(this,isEditing);
		}
		// The container is emptied before adding, so it holds only one panel at a time and a panel
		// that is already attached can be re-added without a parent conflict.
		contentContainer.removeAllViews();
		contentContainer.addView(inputView);

	}
	final void showEmojiPanel()
	{
		// Inflated and wired once; later calls only swap it back into the container.
		if (emojiPanel == null) {
			emojiPanel = LayoutInflater.from(this)
					.inflate(R.layout.emoji_gridview, null);
			emojiGrid = (GridView) emojiPanel.findViewById(R.id.emoji_gridview);
			emojiAdapter = new EmojiAdapter(this);
			emojiGrid.setAdapter(emojiAdapter);
			emojiGrid.setOnItemClickListener(emojiClickListener);
		}
		contentContainer.removeAllViews();
		contentContainer.addView(emojiPanel);
	}
	final void submitReply() {

		// Empty input only shows a toast and sends nothing.
		if (commentInput.getText().length() == 0) {
			// 没有输入的情况
			AppUtils.showToast(this, R.string.forum_empty_input);
		} else {
			// The reply target id, uid and name are those stored by the most recent onValues call.
			videoService.submitMultiField(
					videoId, replyTargetUid,
					replyTargetId, commentInput.getText()
							.toString(), replyTargetName, new ReplyAddedCallback(this));
		}
	}
	/**
	 * Looks up the refresh layout and list here rather than in onCreate, so they stay null when
	 * there is no network. The background load is started only after both are wired.
	 */
	public void startLoading()
	{
		 loadingLayout.setVisibility(View.VISIBLE);
		 loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		 loadingAnimation.setOneShot(false);
		 loadingAnimation.start();
 		 refreshLayout = (BGARefreshLayout)this.findViewById(R.id.search_refresh_layout);
		 refreshLayout.setRefreshViewHolder(new com.sy.syvip.lvrefresh.library.RefreshAnimator(this, true));
		 refreshLayout.setDelegate(this);
		 commentList = (ListView) this.findViewById(R.id.search_result_list);
		 commentList.setDividerHeight(0);
		new Thread(new LoadVideoDetailTask(this)).start();
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {
		// Pull-down refresh and load-more both run CommentLoadTask, told apart only by the second
		// argument: 2 here and 1 in onLoadMoreBegin.
		new CommentLoadTask(this,2).execute();
	}

	@Override
	public void onValues(String pid, String uid, String name) {

		panelState = 2;
		replyTargetId = pid;
		replyTargetUid = uid;
		replyTargetName = name;
		isReplying = true;
		 runOnUiThread(new ShowCommentInputTask(this));
		
		
	}
	public void refreshViews()
	{
		
		// Posted with runOnUiThread, so background tasks can call this method.
		runOnUiThread(new StopLoadingTask(this));
		
	}
    @Override
    public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
    	new CommentLoadTask(this,1).execute();
		return true;
    }
    public void refreshCommentAdapter()
    {
    	// The adapter exists only after initViews, so calls made before then are ignored.
    	if(commentAdapter != null)
    	commentAdapter.refreshOnUiThread();
    }
    public void dismissInputIfShowing()
    {
    	// Closes the panel only in comment mode; in like mode the call does nothing.
    	if(panelState == 2)
    	{
    		hideInputPanel();
    	}

    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipin_detail);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		apiClient = new ApiClient(this);
		videoService = new PostSubmitter(this);
		instance = this;
		bottomLayout = (RelativeLayout) findViewById(R.id.shipin_bottom_layout);
		bottomLayout.setOnClickListener(clickListener);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.pnet_error_layout);
		networkErrorLayout.setOnClickListener(null);
		loadingLayout = (RelativeLayout) findViewById(R.id.pcontent_loading_layout);
		loadingImage = (ImageView) findViewById(R.id.search_loading_image);
		// With no network, the error layout is shown and startLoading is skipped, so no data load
		// begins.
		if (!ToastUtils.isNetworkAvailable(this)) {
			networkErrorLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
	        networkErrorLayout.setVisibility(View.GONE);
			startLoading();
		}
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTimer != null)
		countdownTimer.cancel();
		if (videoService != null) {
			videoService.dismissProgress();
		}
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}
		// The static image selection is cleared so that a later screen does not inherit it.
		PicSelection.selectedImages = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 ignores auto-repeats from a held key; in comment mode, back closes
		// the panel instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// 判断当前是否正在显示图片选择器或表情页面，如果是的话，则将其隐藏
			if (panelState == 2) {
				hideInputPanel();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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
    	// Thumbnails are reloaded only when the comment panel is active and the selector has
    	// already been built.
    	if(panelState == 2 && inputView != null)
    	{
    		inputView.loadThumbs();
    	}
    }
}
