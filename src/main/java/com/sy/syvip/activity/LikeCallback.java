/*
 * After a like succeeds, sets hasLike so further taps are ignored and raises the shown like count
 * by one. It also switches the like icon to its clicked image. The list that opened the page,
 * chosen by sourceId, is then asked to reload.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.view.lists.HuodongListView;
import com.sy.syvip.view.vip.EventListView;

class LikeCallback implements VoidCallback {

	final HuodongDetailActivity activity;
	
	LikeCallback(HuodongDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onDone() {
		activity.hasLike = true;
		activity.likeCount += 1;
		activity.likeCountText.setText(activity.likeCount + "");
		
		activity.likeIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_like_clicked));
		
		if ("myquanzi".equals(activity.sourceId)) {
			if (EventListView.instance != null) EventListView.instance.refreshAsync();
		} else {
			if (HuodongListView.instance != null) HuodongListView.instance.reloadData();
		}
	}
}
