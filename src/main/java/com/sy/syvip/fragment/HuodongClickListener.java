/*
 * Handles clicks for FragmentHuodong: only a click on bannerLayout does anything, toggling the
 * menu popup held in StartActivity.menuView and sending analytics event "5".
 */
package com.sy.syvip.fragment;

import android.view.View;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.view.MenuPopup;
import com.umeng.analytics.MobclickAgent;

class HuodongClickListener implements View.OnClickListener {

	final FragmentHuodong huodong;
	
	HuodongClickListener(FragmentHuodong huodong){
		this.huodong = huodong;
	}
	
	@Override
	public void onClick(View v) {

		if (v == huodong.bannerLayout) {
			// The popup is created on the first click and kept in the static field, so every later
			// click toggles that same instance.
			if (StartActivity.menuView == null) {
				StartActivity.menuView = new MenuPopup(huodong.getActivity());
				StartActivity.menuView.showAt(huodong.bannerLayout);
			} else {
				if (StartActivity.menuView.isPopupShowing()) {
					StartActivity.menuView.dismissPopup();
				} else {
					StartActivity.menuView.showAt(huodong.bannerLayout);
				}
			}
			MobclickAgent.onEvent(huodong.getActivity(), "5");
		}
	}

}
