/*
 * Click handler for a post's red-packet box. When StartActivity is running and no user is logged
 * in, it prompts for login; otherwise it opens RedPagekActivity with the post's JSON as the detail
 * extra.
 */
package com.sy.syvip.view;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.RedPagekActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;

class RedPacketClickListener implements View.OnClickListener
{
	final PostItemView post;
	
	RedPacketClickListener(PostItemView post){
		this.post = post;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from any other view are ignored.
		if (v == post.redPacketLayout) {
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(post.context, R.string.plzfirstlogin);
				StartActivity.instance.reloadAccount();
				return;
			}
			Intent intent = new Intent(post.context, RedPagekActivity.class);	
			try {
				// If the post's data is null, toString throws; the exception is logged and the
				// activity still starts, without the extra.
				intent.putExtra("detail", post.data.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			post.context.startActivity(intent);
		}
	}
}
