/*
 * Task run on the UI thread that rewrites a post's reply label from its current replyCount field.
 */
package com.sy.syvip.view;

class ReplyCountUpdater implements Runnable
{
	final PostItemView post;
	
	ReplyCountUpdater(PostItemView post){
		this.post = post;
	}

	@Override
	public void run()
	{		
		post.replyText.setText("回复(" + post.replyCount + ")");
	}

}
