/*
 * Fills the gift detail screen on the UI thread from giftInfo. It stops the loading animation,
 * fills the text fields and sets the claim button. A user whose vip level is below the gift's vip
 * gets a gray button with no handler. An eligible user who has already claimed sees the code and a
 * copy button. Other eligible users get a yellow claim button. The icon loads from noticeData plus
 * extraText, or is cleared.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;

class GiftDetailRefresher implements Runnable {
	
	final GiftDetailActivity activity;
	
	GiftDetailRefresher(GiftDetailActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			// The reference is dropped after stop, so a later run skips the stop call.
			activity.loadingAnimation = null;
		}
		activity.loadingLayout.setVisibility(View.GONE);
		
		try {
			activity.nameView.setText(activity.giftInfo.getString("game_name"));
			activity.priceView.setText(activity.giftInfo.getString("name"));
			activity.timeView.setText(activity.giftInfo.getString("content"));
			activity.typeView.setText(activity.giftInfo.getString("get_step"));
			activity.countView.setText(activity.giftInfo.getString("over_time"));
			
			
			// With getVip() 3 and a gift vip of 2, the user qualifies. With a gift vip of 4, the
			// gray branch runs.
			if (activity.dataCache.getVip() >= activity.giftInfo.getInt("vip")) {
				// has is checked first because getBoolean throws when "lq" is absent. A missing
				// flag counts as not claimed.
				if (activity.giftInfo.has("lq") && activity.giftInfo.getBoolean("lq")) {
					activity.receiveLabel.setBackgroundResource(R.drawable.check_round);
					activity.receiveLabel.setText(R.string.copy_code);
					activity.receiveLabel.setOnClickListener(null);
					
					activity.receivedLayout.setVisibility(View.VISIBLE);
					activity.copyButton.setOnClickListener(activity.copyClickListener);
					activity.codeView.setText(activity.code);
					
				} else {
					activity.receiveLabel.setBackgroundResource(R.drawable.yellow_button_small);
					activity.receiveLabel.setText(R.string.receive_gift);
					activity.receiveLabel.setOnClickListener(activity.copyClickListener);
					
					activity.receivedLayout.setVisibility(View.GONE);
				}
			} else {
				activity.receiveLabel.setBackgroundResource(R.drawable.gray_button_small);
				activity.receiveLabel.setText(R.string.receive_gift);
				activity.receiveLabel.setOnClickListener(null);
				
				activity.receivedLayout.setVisibility(View.GONE);
			}
			
			if (activity.extraText != null && activity.extraText.length() != 0) {
				Picasso.with(activity).load(StartActivity.noticeData + activity.extraText).fit().into(activity.iconView);
			} else {
				activity.iconView.setImageBitmap(null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
