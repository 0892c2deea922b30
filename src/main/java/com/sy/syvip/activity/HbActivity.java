/*
 * Shows the user's records loaded by getMyHongbaoIn and getMyHongbaoOut, under a header with user
 * data and totals. onCreate checks the network through ToastUtils. Without a network, only the
 * no-network layout is shown and initViews never runs; with one, initViews starts the loading
 * animation, wires the refresh layout and starts a background thread. fetchRewardInfo and
 * fetchRewardList fill historyData, rewardInfo, imageUrl and pageData. bindUserInfo and
 * setupListView build the header and list on the UI thread, reached through refreshUi and
 * showList.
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
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.transform.CircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HbActivity extends BaseActivity implements RefreshDelegate {

	String claimed30Message = "我已领了30元，你还不赶快领？";
	String promoMessage = "好运星手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
	String claimed30PromoMessage = "我已领到30元，还不赶快来领？好运星手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
	private ApiClient dataService;
	String imageUrl;
	RecordListAdapter adapter;
	ListView listView;
	JSONArray listData, historyData, pageData;
	JSONArray records;
	/**
	 * Each page counter starts at 1: dataPage feeds fetchRewardList and historyPage feeds
	 * fetchRewardInfo. setupListView resets dataPage to 1.
	 */
	int dataPage = 1, historyPage = 1, fetchPage = 1;
	RelativeLayout backLayout, ruleLayout, emptyLayout,
			contentLayout;
	private TextView titleView;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	ShareDialog cache;
	private RelativeLayout noNetworkLayout;
	JSONObject rewardInfo;

	private TextView inLabel, outLabel, nickNameView, vipView;
	private TextView inTimesView, outTimesView;
	TextView incomeView, titleLabel;
	private ImageView avatarView;
	private JSONObject userInfo;

	Button receiveButton, shareButton;

	BGARefreshLayout refreshLayout;

	private View.OnClickListener clickListener = new HbClickListener(this);

	final void fetchRewardList() {
		try {
			String ctx = dataService.getMyHongbaoOut(dataPage);
			if (ctx != null) {
				JSONObject root = new JSONObject(ctx);
				// pageData changes only on code "0000"; any other code, a null response or a parse
				// error leaves it as it was.
				if ("0000".equals(root.getString("code"))) {
					pageData = root.getJSONArray("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void fetchRewardInfo() {
		try {
			String ctx = dataService.getMyHongbaoIn(historyPage);
			if (ctx != null) {
				JSONObject root = new JSONObject(ctx);
				// Only historyData depends on code "0000". rewardInfo and imageUrl are read from
				// any parsed response, in that order, so a reply without "url" updates rewardInfo
				// but keeps the old imageUrl.
				if ("0000".equals(root.getString("code"))) {
					historyData = root.getJSONArray("data");
				}
				rewardInfo = root.getJSONObject("reward");
				imageUrl = root.getJSONObject("url").getString("img");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void bindUserInfo() {
		avatarView = (ImageView) findViewById(R.id.icon);
		nickNameView = (TextView) findViewById(R.id.nick_name);
		vipView = (TextView) findViewById(R.id.vip_tv);
		titleLabel = (TextView) findViewById(R.id.title_label);
		incomeView = (TextView) findViewById(R.id.red_income_value);
		inLabel = (TextView) findViewById(R.id.total_text_in);
		inLabel.setText(R.string.receive_money);
		inTimesView = (TextView) findViewById(R.id.total_count_in);
		outLabel = (TextView) findViewById(R.id.total_text_out);
		outLabel.setText(R.string.send_money);
		outTimesView = (TextView) findViewById(R.id.total_count_out);
		try {
			// Header data comes from FragmentOwn's static instance. If it returns null, the user
			// part is skipped but the totals below still run.
			JSONObject root = FragmentOwn.instance.getUserInfo();
			if (root != null) {
				userInfo = root.getJSONObject("uinfo");
				// The avatar URL is the response's image base plus the icon, so base "/img/" and
				// icon "a.png" load "/img/a.png". An icon equal to the text "null" falls back to
				// the bundled icon.
				if (userInfo.has("icon") && !"null".equals(userInfo.getString("icon")) && userInfo.getString("icon") != null) {
					Picasso.with(this)
							.load(root.getJSONObject("url").getString("img")
									+ userInfo.getString("icon"))
							.transform(new CircleTransform()).fit()
							.into(avatarView);
				} else {
					Picasso.with(this).load(R.drawable.icon).fit()
							.into(avatarView);
				}

				if (userInfo.has("nick_name")) {
					if (userInfo.getString("nick_name") == null) {
						nickNameView.setText("");
					} else {
						// getString turns a JSON null into the text "null", so that value shows as
						// an empty name.
						if ("null".equals(userInfo.getString("nick_name"))) {
							nickNameView.setText("");
						} else {
							nickNameView.setText(userInfo
									.getString("nick_name"));
						}
					}
				} else {
					nickNameView.setText("");
				}
				// A vip of 3 shows as "VIP3".
				vipView.setText("VIP" + userInfo.getString("vip"));
			}

			titleLabel.setText(R.string.qd_title);
			// One try covers the whole method: an exception in the user part skips these totals,
			// and a null rewardInfo leaves them unset. Counts get the suffix "个", so "5" shows as
			// "5个".
			incomeView.setText(rewardInfo.getString("HBincome"));
			inTimesView.setText(rewardInfo.getString("HBINTimes") + "个");
			outTimesView.setText(rewardInfo.getString("HBOUTTimes") + "个");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setupListView() {
		receiveButton = (Button) findViewById(R.id.btn_sign);
		receiveButton.setText(R.string.header_text_out);
		receiveButton.setOnClickListener(clickListener);

		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setText(R.string.header_text_in);
		shareButton.setOnClickListener(clickListener);

		// emptyLayout is only looked up here, so showLoading needs setupListView to have run.
		// listView comes from initViews, which must run before this.
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
		emptyLayout.setVisibility(View.GONE);

		dataPage = 1;
		adapter = new RecordListAdapter(this, true);
		listView.setAdapter(adapter);
		// listData and imageUrl are read at this call, so they have to be filled beforehand.
		adapter.updateData(listData, imageUrl);
	}

	final void showLoading() {
		emptyLayout.setVisibility(View.VISIBLE);
		new Thread(new HbPageLoader(this)).start();
	}

	final void refreshUi() {
		runOnUiThread(new HbListUpdater(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_hongbao);
		dataService = new ApiClient(this);
		backLayout = (RelativeLayout) findViewById(R.id.gift_back_btn);
		backLayout.setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.app_name);
		titleView.setText(R.string.my_hongbao_title);
		ruleLayout = (RelativeLayout) findViewById(R.id.layout_rule);
		ruleLayout.setOnClickListener(clickListener);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.layout_noNet);
		// Setting even a null listener makes the layout clickable, so taps on it don't reach the
		// content underneath.
		noNetworkLayout.setOnClickListener(null);
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		loadingImage = (ImageView) findViewById(R.id.g_loading);

		if (!ToastUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.GONE);
			initViews();
		}

	}

	public void initViews() {
		contentLayout.setVisibility(View.VISIBLE);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_refresh);
		refreshLayout.setRefreshViewHolder(new RefreshAnimator(this, true));
		refreshLayout.b(false);
		refreshLayout.setDelegate(this);

		listView = (ListView) findViewById(R.id.lv_data);
		listView.setDividerHeight(0);
		Thread loadThread = new Thread(new HbRefreshRunnable(this));
		loadThread.start();
	}

	/**
	 * Pull-to-refresh starts no load here.
	 */
	@Override
	public void onRefreshBegin(BGARefreshLayout refreshLayout) {

	}

	public void showList() {
		runOnUiThread(new HbLoadedRunnable(this));
	}

	@Override
	public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
		// Each load-more starts a new HbLoadMoreTask and reports true to the layout.
		new HbLoadMoreTask(this).execute();
		return true;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadingAnimation is still null when onCreate found no network, because initViews never
		// ran; this check covers that case.
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}
	}

}
