/*
 * Handles taps on the list's post button: when a StartActivity instance exists but no user id is
 * set, it shows the require_auth message and asks that activity to reload the account; otherwise
 * it opens PostViewActivity with "issingle" set to false.
 */
package com.sy.syvip.view.lists;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.post.PostViewActivity;
import com.sy.syvip.tool.AppUtils;

class HuodongClickListener implements View.OnClickListener {

	final HuodongListView owner;

	HuodongClickListener(HuodongListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.postButton) {
			if (StartActivity.instance != null
					&& StartActivity.userId == null) {
				AppUtils.showToast(owner.context, R.string.require_auth);
				StartActivity.instance.reloadAccount();
			} else {
				Intent intent = new Intent(owner.context, PostViewActivity.class);
				intent.putExtra("issingle", false);
				owner.context.startActivity(intent);
			}
		}
	}

}
