/*
 * Opens PostViewActivity for the list's postId when the back button is tapped, passing the id as a
 * string under "id" and issingle as false.
 */
package com.sy.syvip.view.lists2;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.post.PostViewActivity;

class PostBackClickListener implements View.OnClickListener {
	final PostListView owner;	
	
	PostBackClickListener(PostListView obj) {
		owner = obj;
	}

	@Override
	public void onClick(View view) {
		if (view == owner.backButton) {
			Intent intent = new Intent(owner.context, PostViewActivity.class);
			intent.putExtra("id",  "" + owner.postId);
			intent.putExtra("issingle", false);
			owner.context.startActivity(intent);
		}
	}

}
