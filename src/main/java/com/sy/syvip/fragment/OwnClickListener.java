/*
 * Routes clicks on FragmentOwn's views. The four tab views switch viewPager to the matching page,
 * the user, VIP and points areas open SetActivity, VipActivity and BuyActivity, and the avatar
 * button opens InfoActivity or reloads the account. Every branch except the VIP badge and the
 * account reload also sends an analytics event.
 */
package com.sy.syvip.fragment;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.BuyActivity;
import com.sy.syvip.activity.InfoActivity;
import com.sy.syvip.activity.SetActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的页面的点击事件
 */
class OwnClickListener implements View.OnClickListener {
	final FragmentOwn ownFragment;

	OwnClickListener(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void onClick(View v) {

		// The tab event ids match the ones TabScrollListener sends for the same index, so a tap
		// and a swipe log the same id.
		if (v == ownFragment.tabViews[0]) {
			// viewPager may not exist yet, and then only the event is sent.
			if (ownFragment.viewPager != null) {
				ownFragment.viewPager.setCurrentItem(0);
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "11");
		} else if (v == ownFragment.tabViews[1]) {
			if (ownFragment.viewPager != null) {
				ownFragment.viewPager.setCurrentItem(1);
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "34");
		} else if (v == ownFragment.tabViews[2]) {
			if (ownFragment.viewPager != null) {
				ownFragment.viewPager.setCurrentItem(2);
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "35");
		} else if (v == ownFragment.tabViews[3]) {
			if (ownFragment.viewPager != null) {
				ownFragment.viewPager.setCurrentItem(3);
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "13");
		} else if (v == ownFragment.userLayout) {
			Intent intent = new Intent(ownFragment.getActivity(),
					SetActivity.class);
			ownFragment.getActivity().startActivity(intent);
			MobclickAgent.onEvent(ownFragment.getActivity(), "29");
		} else if (v == ownFragment.vipLayout) {
			// The VIP badge opens the VIP levels at the user's own level.
			ownFragment.startActivity(new Intent(ownFragment.getActivity(), VipActivity.class));
		} else if (v == ownFragment.pointsView) {
			Intent intent = new Intent(ownFragment.getActivity(),
					BuyActivity.class);
			intent.putExtra("state", 2);
			ownFragment.startActivity(intent);
			MobclickAgent.onEvent(ownFragment.getActivity(), "19");
		} else if (v == ownFragment.settingsButton) {
			// With no logged-in user and a live StartActivity, the account is reloaded instead. If
			// StartActivity.instance is null, InfoActivity opens even without a user.
			if (StartActivity.userId == null
					&& StartActivity.instance != null) {
				StartActivity.instance.reloadAccount();
			} else {
				Intent infoIntent = new Intent(ownFragment.getActivity(),
						InfoActivity.class);

				// userInfo goes along as a JSON string only when it has at least one key, so
				// InfoActivity may get no "info" extra.
				if (ownFragment.userInfo != null
						&& ownFragment.userInfo.length() != 0) {
					infoIntent.putExtra("info",
							ownFragment.userInfo.toString());
				}

				ownFragment.startActivity(infoIntent);
				MobclickAgent.onEvent(ownFragment.getActivity(), "36");
			}
		}
	}
}
