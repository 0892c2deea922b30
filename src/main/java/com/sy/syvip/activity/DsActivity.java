/*
 * Reward summary screen. With no network it shows only the no-network layout. Otherwise initPage
 * starts the loading animation, sets up pull-to-load-more and starts DsRefreshRunnable.
 * loadTaskData and loadRewardData fetch the two paged lists into taskData and rewardData, along
 * with rewardInfo and imageUrl. bindUserInfo fills the header from FragmentOwn's user info and
 * rewardInfo, and setupButtons builds the list adapter from listData. refreshUi, refreshList and
 * startLoading hand later steps to their runnables, and onLoadMoreBegin starts DsLoadTask.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.adapter.RecordListAdapter;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.transform.CircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

	/**
	 * Reward screen. It implements the two BGARefreshLayout callbacks onRefreshBegin and onLoadMoreBegin. taskPage and
	 * rewardPage are the page numbers passed to the two reward requests.
	 */
	public class DsActivity extends BaseActivity implements com.sy.syvip.lvrefresh.library.RefreshDelegate{
	String imageUrl;
	private TextView titleText;
	RelativeLayout rewardLayout;
	RelativeLayout inviteLayout;
	RecordListAdapter adapter;
	RelativeLayout loadingLayout;
	private RelativeLayout noNetworkLayout;
	JSONArray taskData;
	 JSONArray rewardData;
	JSONArray listData;
	BGARefreshLayout refreshLayout;
	 JSONArray extraData;
	ListView listView;
	int taskPage=1;
	 int rewardPage=1;
	int mode = 1;
	private ApiClient apiClient;
	RelativeLayout contentLayout;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	private View.OnClickListener clickListener =new DsClickListener(this);
	/**
	 * The network is checked once. When offline, only noNetworkLayout shows, and initPage, which
	 * sets refreshLayout and listView, does not run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ds_shouyi_layout);
		apiClient=new ApiClient(this);
		rewardLayout=(RelativeLayout) findViewById(R.id.reward_back);
		rewardLayout.setOnClickListener(clickListener);
		titleText=(TextView) findViewById(R.id.title_tv);
		titleText.setText(R.string.ds_txt);
		inviteLayout=(RelativeLayout) findViewById(R.id.reward_tuiguang);
		inviteLayout.setOnClickListener(clickListener);
		noNetworkLayout=(RelativeLayout) findViewById(R.id.no_network_layout);
		// setOnClickListener marks a view clickable even with a null listener, so taps on this
		// layout are consumed there.
		noNetworkLayout.setOnClickListener(null);
		contentLayout=(RelativeLayout) findViewById(R.id.reward_content_layout);
		loadingImage=(ImageView) findViewById(R.id.loading_animation_image);
		if (!ToastUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}else {
			noNetworkLayout.setVisibility(View.GONE);
			initPage();
		}
	}
     
	/**
	 * Needs the content views found in onCreate. It starts the looping animation, gives the
	 * refresh layout its RefreshAnimator and this class as delegate, then loads the first data on
	 * a worker thread.
	 */
	public void initPage() {
		contentLayout.setVisibility(View.VISIBLE);
		 loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
			loadingAnimation.setOneShot(false);
			loadingAnimation.start();
		 refreshLayout=(BGARefreshLayout) findViewById(R.id.ds_refresh);
			com.sy.syvip.lvrefresh.library.RefreshAnimator refreshAnimatior = new com.sy.syvip.lvrefresh.library.RefreshAnimator(this, true);
	        refreshLayout.setRefreshViewHolder(refreshAnimatior);
		refreshLayout.b(false);
		 refreshLayout.setDelegate(this);
		    listView=(ListView) findViewById(R.id.reward_listview);
		    listView.setDividerHeight(0);
		    new Thread(new DsRefreshRunnable(this)).start();
	}
	@Override
	protected void onDestroy() {
	super.onDestroy();
	if (loadingAnimation != null) {
		loadingAnimation.stop();
		loadingAnimation = null;
	}
	}
	@Override
	protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
	}
	/**
	 * Fetches the page given by taskPage. taskData is replaced only for code "0000", but
	 * rewardInfo and imageUrl are read from any parsed reply. A missing key throws and is printed,
	 * and fields after it keep their old values.
	 */
	final void loadTaskData() {
		try {
			String result = apiClient.getMyRewardOut(taskPage);
			if (result!=null) {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				if ("0000".equals(code)) {
					taskData = jsonObject.getJSONArray("data");				
				}
			rewardInfo = jsonObject.getJSONObject("reward");
				imageUrl = jsonObject.getJSONObject("url").getString("img");
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the page given by rewardPage. A null reply or any other code leaves rewardData at
	 * its previous value.
	 */
	final void loadRewardData() {
		try {
			String result = apiClient.getMyRewardIn(
					rewardPage);
			if (result!=null) {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				if ("0000".equals(code)) {
					rewardData = jsonObject.getJSONArray("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the load-more footer and loads on DsStartLoadRunnable. loadingLayout is assigned only
	 * in setupButtons, so that must run first.
	 */
	final void startLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new DsStartLoadRunnable(this)).start();
	}
	/**
	 * Looks up the header views on each call, then fills them. A missing icon, or the text "null",
	 * shows the default drawable; otherwise the reply's image base URL plus the icon path is
	 * loaded and cropped to a circle. If FragmentOwn.instance is null, the exception is printed
	 * and no field is filled. If rewardInfo is null, the user fields are set but the reward
	 * numbers are not.
	 */
	final void bindUserInfo() {
		avatarImage=(ImageView) findViewById(R.id.reward_avatar);
		nickNameText=(TextView) findViewById(R.id.reward_nickname);
		vipText=(TextView) findViewById(R.id.reward_vip);
		outcomeLabel=(TextView) findViewById(R.id.reward_outcome_textview);
		outcomeLabel.setText(R.string.integral_tuiguang);
		outcomeText=(TextView) findViewById(R.id.integral_outcome);
		incomeLabel=(TextView) findViewById(R.id.reward_income_textview);
		incomeLabel.setText(R.string.reward_won);
		incomeText=(TextView) findViewById(R.id.reward_income);
		timesLabel=(TextView) findViewById(R.id.reward_times_textview);
		timesLabel.setText(R.string.tuiguang_times);
		timesText=(TextView) findViewById(R.id.reward_times);
		
	try {
		JSONObject fefreshJson = FragmentOwn.instance.getUserInfo();
		if (fefreshJson!=null) {
			userInfo=fefreshJson.getJSONObject("uinfo");
			if (!userInfo.has("icon")||"null".equals(userInfo.getString("icon"))||userInfo.getString("icon")==null) {
				Picasso.with(this).load(R.drawable.ic_info_default).fit().into(avatarImage);
			} else {
				String imaUrl = fefreshJson.getJSONObject("url").getString(
						"img")
						+ userInfo.getString("icon");
				Picasso.with(this).load(imaUrl).transform(new CircleTransform()).fit()
						.into(avatarImage);
	
			}
			
			if(userInfo.has("nick_name")){
				if (userInfo.getString("nick_name")==null||"null".equals(userInfo.getString("nick_name"))) {
					nickNameText.setText("");
				} else {
					nickNameText.setText(userInfo.getString("nick_name"));
					
				}	
			} else {
				nickNameText.setText("");
			}
			// The vip value is shown after a "VIP" prefix, so 3 gives VIP3.
			vipText.setText("VIP"+userInfo.getString("vip"));
		}
		// Income gets the 元 suffix and times the 次 suffix, so a times value of 5 shows as 5次.
		outcomeText.setText(rewardInfo.getString("rewardoutcome"));
		incomeText.setText(rewardInfo.getString("rewardincome")+"元");
		timesText.setText(rewardInfo.getString("rewardtimes")+"次");
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	private JSONObject rewardInfo;
	private ImageView avatarImage;
	private JSONObject userInfo;
	/**
	 * Resets taskPage to 1 and gives a new RecordListAdapter listData together with imageUrl, so
	 * loadTaskData should already have set imageUrl.
	 */
	final void setupButtons() {
		firstButton=(Button) findViewById(R.id.reward_first_button);
		firstButton.setText(R.string.daoshouyi_first_button);
		firstButton.setOnClickListener(clickListener);
		secondButton=(Button) findViewById(R.id.reward_second_button);
		secondButton.setText(R.string.go_tuiguang);
		secondButton.setOnClickListener(clickListener);
		loadingLayout=(RelativeLayout) findViewById(R.id.reward_loading_more);
		loadingLayout.setVisibility(View.GONE);
		taskPage = 1;
		adapter=new RecordListAdapter(this, false);
		listView.setAdapter(adapter);
		adapter.updateData(listData, imageUrl);
	}
	/**
	 * Posts DsUpdateRunnable to the UI thread.
	 */
	final void refreshUi() {
		runOnUiThread(new DsUpdateRunnable(this));
	}
	String claimMessage = "我已领了30元，你还不赶快领？";
	String promoMessage="星乐手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
	String claimPromoMessage="我已领到30元，还不赶快来领？星乐手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
	 ShareDialog rewardHelper;
	 private TextView outcomeLabel;
	 private TextView outcomeText;
	 private TextView incomeLabel;
	 private TextView incomeText;
	 private TextView timesLabel;
	 private TextView timesText;
	 Button firstButton;
	 Button secondButton;
	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {
		
	}
	/**
	 * Posts DsUiUpdater to the UI thread.
	 */
	public void refreshList() {
		runOnUiThread(new DsUiUpdater(this));
	}
	/**
	 * Starts DsLoadTask and returns true in every case.
	 */
	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
		new DsLoadTask(this).execute(new Void[0]);
		return true;
	}
	private TextView vipText;
	private TextView nickNameText;
}
