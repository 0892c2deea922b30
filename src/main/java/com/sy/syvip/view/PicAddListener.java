/*
 * Click handler on a thumbnail image that marks the selector as waiting for a selection and opens
 * the picture picker activity.
 */
package com.sy.syvip.view;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.post.pic.PicMainActivity;

class PicAddListener implements View.OnClickListener
{
	final PicSelectorView picView;
	
	PicAddListener(PicSelectorView picView){
		this.picView = picView;
	}

	@Override
	public void onClick(View v)
	{
		// Set before starting the picker, so isSelectionPending reports true from here on.
		picView.selectionPending = true;
		Intent intent = new Intent(picView.context, PicMainActivity.class);
		picView.context.startActivity(intent);
	}
}
