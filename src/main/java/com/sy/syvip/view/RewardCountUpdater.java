/*
 * Task run on the UI thread that rewrites a post's reward label from its current rewardAmount
 * field.
 */
package com.sy.syvip.view;

class RewardCountUpdater implements Runnable
{
	final PostItemView post;
	
	RewardCountUpdater(PostItemView post){
		this.post = post;
	}

	@Override
	public void run()
	{		
		post.rewardText.setText("打赏金额(" + post.rewardAmount + ")");
	}

}
