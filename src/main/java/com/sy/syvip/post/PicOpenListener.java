/*
 * When a photo slot image is tapped, opens the picture picker and passes isSingle as the issingle
 * extra.
 */
package com.sy.syvip.post;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.post.pic.PicMainActivity;

class PicOpenListener implements View.OnClickListener {

	final PostViewActivity activity;

	PicOpenListener(PostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PicMainActivity.class);
		intent.putExtra("issingle", activity.isSingle);
		activity.startActivity(intent);
	}

}
