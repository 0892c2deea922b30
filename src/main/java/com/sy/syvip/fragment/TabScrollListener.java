/*
 * Reacts to tab changes by storing the index in the static FragmentOwn.currentTab, highlighting
 * the tab, reloading that tab's view and sending the tab's analytics event.
 */
package com.sy.syvip.fragment;

import com.sy.syvip.scroll.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 各个tab切换回调
 */
class TabScrollListener implements TabSelectListener {
	final FragmentOwn ownFragment;

	TabScrollListener(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void onTabSelected(int index) {
		FragmentOwn.currentTab = index;
		ownFragment.selectTab(index);

		if (index == 2) {
			// Tabs 0 to 2 reset vipIndex to -1, so a VIP level handed to the settings view on tab
			// 3 lasts only until another tab is chosen.
			ownFragment.vipIndex = -1;
			if (ownFragment.historyView != null) {
				ownFragment.historyView.reload();
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "35");
		} else if (index == 3) {
			if (ownFragment.settingsView != null) {
				ownFragment.settingsView.setVipLevel(ownFragment.vipIndex);
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "13");
		} else if (index == 1) {
			ownFragment.vipIndex = -1;
			if (ownFragment.vipView != null) {
				ownFragment.vipView.reload();
			}
			MobclickAgent.onEvent(ownFragment.getActivity(), "34");
		} else if (index == 0) {
			ownFragment.vipIndex = -1;
			MobclickAgent.onEvent(ownFragment.getActivity(), "11");
		}
	}
}
