/*
 * Shows an activity's detail page: a header post, a paged list of floor comments, a like count and
 * a reply bar with two swappable bottom panels. onCreate builds the API helpers and, when the
 * network is up, calls startLoading. startLoading starts the spinner, sets up the refresh layout
 * and list, and runs HuodongDetailLoader on a new thread. actionMode decides what handleSend does:
 * 1 opens a CountdownTimer dialog, and 2 posts a top-level comment or, after onValues picks a
 * target, a reply. The static instance and replyCache expose this screen and per-comment replies
 * to other classes, and the static PicSelection.selectedImages counts as comment content in
 * sendComment.
 */
package com.sy.syvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.FloorCommentAdapter;
import com.sy.syvip.callback.ThreeStringCallback;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.post.EmojiAdapter;
import com.sy.syvip.post.pic.PicSelection;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.submit.PostSubmitter;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CountdownTimer;
import com.sy.syvip.view.CustomEdit;
import com.sy.syvip.view.PicSelectorView;
import com.sy.syvip.view.PostItemView;
import com.sy.syvip.view.ResizeLayout;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuodongDetailActivity extends BaseActivity implements ThreeStringCallback, RefreshDelegate {
	LinearLayout shareLayout;

	LinearLayout loadingLayout;
	LinearLayout sendLayout;

	RelativeLayout replyLayout;
	RelativeLayout hintLayout;

	ImageView likeIcon;

	ImageView favorIcon;
	ImageView shareIcon;

	TextView likeCountText;
	TextView hintText;
	TextView titleText;

	/**
	 * Source of the header view and of the "u_id" read by handleSend; it must be set before
	 * initViews or handleSend run.
	 */
	JSONObject activityInfo;
	FrameLayout panelLayout;
	PicSelectorView emojiPanel;
	InputMethodManager inputMethodManager;
	/**
	 * Passed to PicSelectorView only when emojiPanel is first created; initViews resets it to
	 * false.
	 */
	boolean isPicMode;
	/**
	 * Reply target set by onValues and sent by sendReply together with toUserId and toUserName.
	 */
	String parentId;
	private String toUserId;
	private String toUserName;
	/**
	 * With 1, handleSend opens the CountdownTimer dialog; with 2, it posts a comment or reply.
	 * initViews sets 1, onValues sets 2, and resetCommentPanel acts only in 2.
	 */
	int actionMode = 1;
	/**
	 * Id sent with every list, like, comment and reply call.
	 */
	String actId = "0";
	private CountdownTimer loadingDialog;
	private PostSubmitter replyApi;
	/**
	 * Last page parsed by loadReplies; it is null after a parse failure.
	 */
	JSONArray replyArray;
	/**
	 * loadReplies sets this from the "haslike" field, and initViews reads it to pick the like
	 * icon.
	 */
	boolean hasLike;
	int likeCount;
	String sourceId;
	String gameId;
	CustomEdit inputEdit;
	PostItemView headerView;
	RelativeLayout backLayout;
	RelativeLayout closeLayout;
	ApiClient dataHelper;
	private GridView gridView;
	private EmojiAdapter gridAdapter;
	private View gridPanelView;
	private AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);
	ShareDialog photoPicker;
	/**
	 * True once onValues has picked a comment to answer. In mode 2 it routes handleSend to
	 * sendReply instead of sendComment, and resetPanel clears it.
	 */
	private boolean isSubmitting = false;
	/**
	 * Set in onCreate so other classes can reach the live screen.
	 */
	public static HuodongDetailActivity instance;
	/**
	 * Keyed by comment id, each value holding that comment's reply_num and replys. loadReplies
	 * appends to it, so it must exist before loadReplies runs.
	 */
	public static SparseArray<JSONObject> replyCache;
	int itemWidth,itemHeight;
	String shareTextA = "我已领了30元，你还不赶快领？";
	String shareTextB = "星河手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
	String shareTextC = "我已领到30元，还不赶快来领？星河手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";

	AnimationDrawable loadingAnimation;
	RelativeLayout contentLayout;
	private ImageView loadingImage;
	private RelativeLayout noNetworkLayout;
	FloorCommentAdapter listAdapter;
	BGARefreshLayout refreshLayout;
	ListView listView;
	JSONArray replyList;
	/**
	 * Page number passed to getCommentList; initViews resets it to 1.
	 */
	int page = 1;
	private int screenHeight = 0;
	private int screenWidth = 0;
	/**
	 * One third of the screen height, set in onCreate; a 1920-pixel-tall screen gives 640.
	 */
	int emojiPanelHeight = 0;
	private ResizeLayout resizeLayout;
	HuodongDetailHandler uiHelper = new HuodongDetailHandler(this);

	private View.OnClickListener clickListener = new HuodongClickListener(this);

	/**
	 * Drops the static picture selection and the panel thumbnails and leaves reply-target mode. It
	 * then hands the visible change to ReplyModeToggleRunnable on the UI thread with the given
	 * flag. Because selectedImages is static, clearing it also empties the selection seen by any
	 * other class.
	 */
	void resetPanel(boolean item) {
		PicSelection.selectedImages = null;
		if (emojiPanel != null)
			emojiPanel.clearThumbs();
		isSubmitting = false;
		runOnUiThread(new ReplyModeToggleRunnable(this, item));
	}

	/**
	 * Fetches the current page of comments for actId as JSON text and caches each comment's
	 * replies. Only a "0000" code replaces replyArray; any other code leaves the previous value,
	 * and the loop below then runs over it.
	 */
	final void loadReplies() {
		try {
			int i = 0;
			String data = dataHelper.getCommentList(actId, page);
			if (data != null) {
				JSONObject obj = new org.json.JSONObject(data);
				if ("0000".equals(obj.getString("code"))) {
					replyArray = obj.getJSONArray("data");
				}
				// A missing "haslike" field or a value of 0 counts as not liked.
				if (obj.has("haslike") && obj.getInt("haslike") != 0) {
					hasLike = true;
				} else {
					hasLike = false;
				}
			}

			// For each comment, a fresh object holding its reply_num and replys is stored under
			// its integer id. SparseArray.append overwrites a key that is already present.
			if (replyArray != null && replyArray.length() != 0) {
				for (; i < replyArray.length(); i++) {
					org.json.JSONObject json = new org.json.JSONObject();
					json.put("reply_num", replyArray.getJSONObject(i).getInt("reply_num"));
					json.put("replys", replyArray.getJSONObject(i).getJSONArray("replys"));
					replyCache.append(replyArray.getJSONObject(i).getInt("id"), json);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			replyArray = null;
		}
	}

	/**
	 * Builds the list and binds the reply bar. It needs listView from startLoading, and
	 * activityInfo, hasLike and likeCount already filled.
	 */
	final void initViews() {
		listView.setDividerHeight(0);

		headerView = new PostItemView(this, activityInfo, gameId,itemWidth,itemHeight,screenWidth);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);

		page = 1;
		// Passing this as the callback lets the adapter report a reply target through onValues.
		listAdapter = new FloorCommentAdapter(this, gameId, this,screenWidth);
		listView.setAdapter(listAdapter);
		listAdapter.setComments(replyList);

		actionMode = 1;

		sendLayout = (LinearLayout) findViewById(R.id.detail_send_layout);
		sendLayout.setOnClickListener(clickListener);

		shareLayout = (LinearLayout) findViewById(R.id.detail_top_share);
		shareLayout.setOnClickListener(clickListener);

		likeIcon = (ImageView) findViewById(R.id.detail_like_icon);

		likeCountText = (TextView) findViewById(R.id.detail_like_text);

		titleText = (TextView) findViewById(R.id.detail_send_text);

		hintLayout = (RelativeLayout) findViewById(R.id.detail_reply_text_layout);
		hintLayout.setOnClickListener(clickListener);

		inputEdit = (CustomEdit) findViewById(R.id.detail_reply_text);

		inputEdit.setOnEditorActionListener(new ReplySendEditorListener(this));

		inputEdit.setMode(1);

		replyLayout = (RelativeLayout) findViewById(R.id.detail_reply_layout);
		replyLayout.setOnClickListener(clickListener);

		hintText = (TextView) findViewById(R.id.detail_reply_hint);

		loadingLayout = (LinearLayout) findViewById(R.id.detail_loading_layout);

		isPicMode = false;

		favorIcon = (ImageView) findViewById(R.id.detail_favor_img);
		favorIcon.setOnClickListener(clickListener);

		shareIcon = (ImageView) findViewById(R.id.detail_share_img);
		shareIcon.setOnClickListener(clickListener);

		panelLayout = (FrameLayout) findViewById(R.id.detail_panel_layout);

		// Everything below shares one try. If StartActivity.postManager is null or a view is
		// missing, the rest is skipped and this block never hides the loading layout.
		try {
			sendLayout.setVisibility(View.VISIBLE);
			// The send text shows the input's current text with smileys rendered by postManager.
			titleText.setText(StartActivity.postManager.addSmileys(inputEdit.getText().toString()));
			if (hasLike) {
				likeIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.huodong_detail_liked));
			} else {
				likeIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wode_gouwuche_hongdian));
			}
			// Concatenating "" turns the count into a string; setText with a bare int would be
			// read as a resource id.
			likeCountText.setText(likeCount + "");

			hintText.setText(R.string.detail_reply_hint);
			hintLayout.setVisibility(View.GONE);
			favorIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.biaoqing));
			shareIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image));
			loadingLayout.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs the send bar's action. A missing userId blocks it only when StartActivity.instance
	 * exists; it then shows a login toast and asks StartActivity to reload the account.
	 */
	final void handleSend() {
		if (StartActivity.instance != null && StartActivity.userId == null) {
			AppUtils.showToast(this, R.string.please_login);
			StartActivity.instance.reloadAccount();
		} else {
			if (actionMode == 1) {
				try {
					// An earlier dialog still showing is cancelled first, so only one is open at a
					// time.
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
						loadingDialog = null;
					}
					// A missing "u_id" throws here and ends in the error toast instead of a
					// dialog.
					loadingDialog = new CountdownTimer(this, activityInfo.getString("u_id"), actId, new RewardCallback(this));
					loadingDialog.show();
				} catch (Exception ex) {
					ex.printStackTrace();
					AppUtils.showToast(this, R.string.reply_send_error);
				}
			} else if (actionMode == 2) {
				// In mode 2, a chosen target sends a reply, and otherwise a top-level comment is
				// sent. Any actionMode other than 1 or 2 does nothing.
				if (isSubmitting) {
					sendReply();
				} else {
					sendComment();
				}
			}
		}
	}

	final void likeActivity() {
		// The result comes back through LikeCallback.
		replyApi.submitLike(actId, new LikeCallback(this));
	}

	private void sendComment() {
		// Blocks only when both the text and the picture selection are empty, so pictures alone
		// are enough.
		if (inputEdit.getText().length() == 0 && (PicSelection.selectedImages == null || PicSelection.selectedImages.size() == 0)) {
			ToastUtils.showToast(this, "评论内容不能为空!");
		} else {
			// Only the text is passed here, and CommentRefreshCallback handles the outcome.
			replyApi.submitUpload(actId, inputEdit.getText().toString(), new CommentRefreshCallback(this));
		}
	}

	/**
	 * Highlights favorIcon, resets shareIcon and shows the PicSelectorView, creating it once and
	 * reusing it afterwards.
	 */
	final void showEmojiPanel() {
		favorIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.biaoqingh));
		shareIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image));

		if (emojiPanel == null) {
			emojiPanel = new PicSelectorView(this, isPicMode);
		}

		// removeAllViews detaches the reused panel first, since adding a view that already has a
		// parent throws.
		panelLayout.removeAllViews();
		panelLayout.addView(emojiPanel);
	}

	/**
	 * Highlights shareIcon and shows the EmojiAdapter grid. The layout is inflated only once, but
	 * the adapter and click listener are rebuilt on every call.
	 */
	final void showPicPanel() {
		favorIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.biaoqing));
		shareIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.image_h));

		if (gridPanelView == null) {
			gridPanelView = LayoutInflater.from(this).inflate(R.layout.item_panel_emoji, null);
		}

		gridView = (GridView) gridPanelView.findViewById(R.id.emoji_grid);
		gridAdapter = new EmojiAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(itemClickListener);

		panelLayout.removeAllViews();
		panelLayout.addView(gridPanelView);
	}

	private void sendReply() {
		// Unlike sendComment, a reply needs text; pictures alone are not enough.
		if (inputEdit.getText().length() == 0) {
			AppUtils.showToast(this, R.string.reply_empty);
		} else {
			replyApi.submitMultiField(actId, toUserId, parentId, inputEdit.getText().toString(), toUserName, new CommentPostCallback(this));
		}
	}

	@Override
	public void onValues(String parentId, String toUserId, String toUserName) {
		actionMode = 2;
		this.parentId = parentId;
		this.toUserId = toUserId;
		this.toUserName = toUserName;

		isSubmitting = true;
		runOnUiThread(new ReplyInputShowRunnable(this));
	}

	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {
	}

	public void refreshUi() {
		runOnUiThread(new HuodongHideProgressRunnable(this));
	}

	/**
	 * Loads the next page of comments when the list reaches its end; startLoading turns off only
	 * the pull-down refresh.
	 */
	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
		new HuodongDetailLoadTask(this, 1).execute();
		// Returning true tells BGARefreshLayout that a load has started.
		return true;
	}

	public void refreshAdapter() {
		// listAdapter exists only after initViews, so earlier calls are ignored.
		if (listAdapter != null) {
			listAdapter.refreshList();
		}
	}

	public void resetCommentPanel() {
		// Only leaves reply mode; in mode 1 nothing is reset.
		if (actionMode == 2) {
			resetPanel(false);
		}
	}


	/**
	 * Must run before initViews, because listView is only looked up here. The AnimationDrawable
	 * loops until onDestroy stops it.
	 */
	public void startLoading() {
		contentLayout.setVisibility(View.VISIBLE);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		refreshLayout = (BGARefreshLayout) findViewById(R.id.detail_refresh_layout);
		refreshLayout.setRefreshViewHolder(new RefreshAnimator(this, true));

		refreshLayout.b(false);
		refreshLayout.setDelegate(this);
		listView = (ListView) findViewById(R.id.detail_list);
		listView.setDividerHeight(0);
		// Loading runs on a new thread, and HuodongDetailLoader is given this activity.
		new Thread(new HuodongDetailLoader(this)).start();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only when a ShareDialog is stored in photoPicker.
		if (photoPicker != null) {
			photoPicker.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_detail);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		dataHelper = new ApiClient(this);
		replyApi = new PostSubmitter(this);

		instance = this;

		backLayout = (RelativeLayout) findViewById(R.id.detail_top_back);
		backLayout.setOnClickListener(clickListener);

		closeLayout = (RelativeLayout) findViewById(R.id.detail_top_close);
		closeLayout.setOnClickListener(clickListener);

		noNetworkLayout = (RelativeLayout) findViewById(R.id.tip_no_net_layout);
		// A null listener still makes the view clickable, so taps on the no-network layout are
		// consumed instead of reaching the views beneath.
		noNetworkLayout.setOnClickListener(null);

		contentLayout = (RelativeLayout) findViewById(R.id.loading_content_layout);
		loadingImage = (ImageView) findViewById(R.id.loading_content_icon);

		// Without a network, only the no-network layout is shown and no load starts.
		if (!ToastUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.GONE);
			startLoading();
		}
		// Display.getHeight and getWidth give the screen size in pixels, which feeds initViews and
		// the panel height.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		emojiPanelHeight = (int) (screenHeight / 3);
		resizeLayout = (ResizeLayout) findViewById(R.id.detail_resize_layout);
		resizeLayout.setOnResizeListener(new HuodongScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the dialog, closes any submitter progress, stops the animation and clears the
		// static selection so it does not carry over to the next screen.
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		if (replyApi != null) {
			replyApi.dismissProgress();
		}
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}
		PicSelection.selectedImages = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (photoPicker != null) {
			photoPicker.handleNewIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics pairs this call with the one in onResume to track the session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// In mode 2 with a panel already created, the panel reloads its thumbnails each time the
		// screen returns.
		if (actionMode == 2 && emojiPanel != null) {
			emojiPanel.loadThumbs();
		}
	}

}
