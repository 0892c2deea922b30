/*
 * Maps taps on the three tab views to pageIndex 1, 2 and 3 and highlights the tapped tab through
 * selectTab. A tap on the tab already selected does nothing. With no StartActivity.userId the
 * titleText is shown and nothing loads; otherwise titleText is hidden and startLoading is called.
 */
package com.sy.syvip.view.lists;

import android.view.View;

import com.sy.syvip.activity.StartActivity;

class TabClickListener implements View.OnClickListener {
	final TabListView owner;
	
	TabClickListener(TabListView obj) {
		owner = obj;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.tabViews[0]) {
			if (owner.pageIndex != 1) {
				owner.selectTab(0);
				owner.pageIndex = 1;
				if (StartActivity.userId == null) {
					owner.titleText.setVisibility(View.VISIBLE);
				} else {
					owner.titleText.setVisibility(View.GONE);
					owner.startLoading();
				}
			}
		} else if (v == owner.tabViews[1]) {
			if (owner.pageIndex != 2) {
				owner.selectTab(1);
				owner.pageIndex = 2;
				if (StartActivity.userId == null) {
					owner.titleText.setVisibility(View.VISIBLE);
				} else {
					owner.titleText.setVisibility(View.GONE);
					owner.startLoading();
				}
			}
		} else if (v == owner.tabViews[2]) {
			if (owner.pageIndex != 3) {
				owner.selectTab(2);
				owner.pageIndex = 3;
				if (StartActivity.userId == null) {
					owner.titleText.setVisibility(View.VISIBLE);
				} else {
					owner.titleText.setVisibility(View.GONE);
					owner.startLoading();
				}
			}
		}
	}

}
