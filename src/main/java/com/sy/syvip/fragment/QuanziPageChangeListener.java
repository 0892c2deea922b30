package com.sy.syvip.fragment;

import com.sy.syvip.scroll.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Highlights the chosen tab. Page 1 reloads secondPage; page 2 refreshes thirdPage and logs event
 * "33"; page 0 is only highlighted.
 */
class QuanziPageChangeListener implements TabSelectListener {
	final FragmentQuanzi owner;

	QuanziPageChangeListener(FragmentQuanzi quanzi) {
		owner = quanzi;
	}

	@Override
	public void onTabSelected(int position) {
		owner.highlightTab(position);
		if (position == 1) {
			if (owner.secondPage != null) {
				owner.secondPage.reload();
			}
		} else if (position == 2) {
			if (owner.thirdPage != null) {
				owner.thirdPage.refresh();
			}
			MobclickAgent.onEvent(owner.getActivity(), "33");
		}
	}
}
