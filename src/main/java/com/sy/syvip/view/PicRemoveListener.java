/*
 * Click handler on a thumbnail container. It removes the matching entry from the shared
 * PicSelection.selectedImages list and redraws all three slots from what remains.
 */
package com.sy.syvip.view;

import android.view.View;

import com.sy.syvip.post.pic.ImageLoader;
import com.sy.syvip.post.pic.LoadOrder;
import com.sy.syvip.post.pic.PicSelection;

class PicRemoveListener implements View.OnClickListener
{

	final PicSelectorView picView;

	PicRemoveListener(PicSelectorView picView)
	{
		this.picView = picView;
	}

	@Override
	public void onClick(View view)
	{
		// Container index maps straight to list index, so tapping the second slot removes the
		// second picture and later pictures shift down one slot.
		if (picView.thumbContainers[0] == view)
		{
			PicSelection.selectedImages.remove(0);
		}
		else if (picView.thumbContainers[1] == view)
		{
			PicSelection.selectedImages.remove(1);
		}
		else if (picView.thumbContainers[2] == view)
		{
			PicSelection.selectedImages.remove(2);
		}

		// Every slot is hidden and cleared first, so a slot freed by the removal does not keep its
		// old image.
		for (int i = 0; i < 3; i++)
		{
			picView.thumbContainers[i].setVisibility(View.GONE);
			picView.thumbs[i].setImageBitmap(null);
		}
		if (!picView.initialized) return;
		// Remaining images fill slots from the first; removing slot 0 of three shows the old
		// second and third pictures in slots 0 and 1.
		for (int i = 0; i < PicSelection.selectedImages.size(); i++)
		{
			picView.thumbContainers[i].setVisibility(View.VISIBLE);
			ImageLoader.getInstance(3, LoadOrder.LIFO).loadImage(PicSelection.selectedImages.get(i), picView.thumbs[i]);
		}
	}

}
