/*
 * Fills FragmentOwn's header from shared state. With no StartActivity.userId it shows the default
 * avatar and the login prompt and hides vipLayout. Otherwise it takes the "uinfo" object from
 * userInfo and sets the avatar, nickname, VIP progress and level. A JSON error is printed, and the
 * views not yet reached keep their old values.
 */
package com.sy.syvip.fragment;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.transform.CircleTransform;

/**
 * 设置我的页面的用户信息和vip信息
 */
class OwnInfoUpdater implements Runnable {
	final FragmentOwn ownFragment;

	OwnInfoUpdater(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void run() {
		DebugLog.log("设置头像=" + StartActivity.userId);
		if (StartActivity.userId == null) {
			Picasso.with(ownFragment.getActivity())
					.load(R.drawable.avatar_default).fit()
					.into(ownFragment.settingsButton);
			ownFragment.nicknameView.setText(R.string.login_account);

			ownFragment.vipLayout.setVisibility(View.GONE);
		} else {
			ownFragment.vipLayout.setVisibility(View.VISIBLE);
			// The points view gets its click listener on the logged-in path.
			ownFragment.pointsView.setOnClickListener(ownFragment.clickListener);

			try {
				if (ownFragment.userInfo != null) {
					// Stored on the fragment, and NickNameUpdater reads the nickname and sex from
					// this same object.
					ownFragment.vipInfo = ownFragment.userInfo
							.getJSONObject("uinfo");

					if (ownFragment.vipInfo.has("icon")
							&& !"null".equals(ownFragment.vipInfo
									.getString("icon"))
							&& ownFragment.vipInfo.getString("icon") != null) {
						// The avatar URL is userInfo's url.img with the icon name appended.
						Picasso.with(ownFragment.getActivity())
								.load(ownFragment.userInfo
										.getJSONObject("url").getString("img")
										+ ownFragment.vipInfo
												.getString("icon"))
								.transform(new CircleTransform()).fit()
								.into(ownFragment.settingsButton);
					} else {
						Picasso.with(ownFragment.getActivity())
								.load(R.drawable.avatar_default).fit()
								.into(ownFragment.settingsButton);
					}
					if (ownFragment.vipInfo.has("nick_name")) {
						if (ownFragment.vipInfo.getString("nick_name") != null
								&& !"null"
										.equals(ownFragment.vipInfo
												.getString("nick_name"))) {
							ownFragment.nicknameView
									.setText(ownFragment.vipInfo
											.getString("nick_name"));
						} else {
							ownFragment.nicknameView.setText("");
						}
					} else {
						ownFragment.nicknameView.setText("");
					}

					// At VIP 8 the bar is filled and the coin text is cleared, so nextvip_empire
					// is never read.
					if (ownFragment.configManager.getVip() == 8) {
						ownFragment.progressBar.setProgress(100);
						ownFragment.coinView.setText("");
					} else {
						// Progress is the share of the way from the current level's threshold to
						// the next one: empire 150, vip_empire 100 and nextvip_empire 300 give 50
						// / 200 = 0.25, shown as 25.
						float pre = (float) (ownFragment.vipInfo
								.getInt("empire") - ownFragment.vipInfo
								.getInt("vip_empire"))
								/ (float) (ownFragment.vipInfo
										.getInt("nextvip_empire") - ownFragment.vipInfo
										.getInt("vip_empire"));
						ownFragment.progressBar
								.setProgress((int) (pre * 100));
						ownFragment.coinView
								.setText(ownFragment.vipInfo.getInt("empire")
										+ "/"
										+ ownFragment.vipInfo
												.getInt("nextvip_empire"));
					}

					ownFragment.levelView.setText("VIP"
							+ ownFragment.configManager.getVip());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
