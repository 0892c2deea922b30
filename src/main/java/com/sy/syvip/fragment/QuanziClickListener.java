package com.sy.syvip.fragment;

import android.view.View;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.view.MenuPopup;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles FragmentQuanzi clicks: a tab title moves the pager to the page at the same index, the
 * search button runs search, and the menu layout toggles the shared popup.
 */
class QuanziClickListener implements View.OnClickListener {
	final FragmentQuanzi owner;

	QuanziClickListener(FragmentQuanzi quanzi) {
		owner = quanzi;
	}

	@Override
	public void onClick(View view) {
		if (view == owner.tabTitles[0]) {
			owner.viewPager.setCurrentItem(0);
		} else if (view == owner.tabTitles[1]) {
			owner.viewPager.setCurrentItem(1);
		} else if (view == owner.tabTitles[2]) {
			// Choosing the third tab also logs analytics event "33".
			owner.viewPager.setCurrentItem(2);
			MobclickAgent.onEvent(owner.getActivity(), "33");
		} else if (view == owner.searchButton) {
			owner.search();
		} else if (view == owner.menuLayout) {
			// The first click creates the shared popup at menuLayout; later clicks hide it if it
			// is showing and otherwise show it again. Event "5" is logged each time.
			if (StartActivity.menuView == null) {
				StartActivity.menuView = new MenuPopup(owner.getActivity());
				StartActivity.menuView.showAt(owner.menuLayout);
			} else {
				if (StartActivity.menuView.isPopupShowing()) {
					StartActivity.menuView.dismissPopup();
				} else {
					StartActivity.menuView.showAt(owner.menuLayout);
				}
			}
			MobclickAgent.onEvent(owner.getActivity(), "5");
		}
	}
}
