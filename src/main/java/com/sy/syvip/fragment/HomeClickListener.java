/*
 * Handles FragmentHome clicks: the clear button opens search results, and the search layout
 * toggles the popup menu that is shared through StartActivity.
 */
package com.sy.syvip.fragment;

import android.view.View;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.view.MenuPopup;
import com.umeng.analytics.MobclickAgent;

class HomeClickListener implements View.OnClickListener {
	final FragmentHome owner;

	HomeClickListener(FragmentHome home) {
		owner = home;
	}

	@Override
	public void onClick(View view) {
		if (view == owner.clearButton) {
			owner.openSearchResult();
		} else if (view == owner.searchLayout) {
			// The first click creates the shared popup and shows it at searchLayout; later clicks
			// hide it if it is showing and otherwise show it again. Either way, analytics event
			// "5" is logged.
			if (StartActivity.menuView == null) {
				StartActivity.menuView = new MenuPopup(owner.getActivity());
				StartActivity.menuView.showAt(owner.searchLayout);
			} else {
				if (StartActivity.menuView.isPopupShowing()) {
					StartActivity.menuView.dismissPopup();
				} else {
					StartActivity.menuView.showAt(owner.searchLayout);
				}
			}
			MobclickAgent.onEvent(owner.getActivity(), "5");
		}
	}
}
