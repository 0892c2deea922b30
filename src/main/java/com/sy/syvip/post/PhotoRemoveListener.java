/*
 * Removes the tapped photo from the shared selection and redraws the three slots. Slot views map
 * to list indexes 0 to 2. All slots are hidden and cleared first. Then, if the photo panel is
 * showing, one slot is shown per remaining image, so later images move left by one.
 */
package com.sy.syvip.post;

import android.view.View;

import com.sy.syvip.post.pic.ImageLoader;
import com.sy.syvip.post.pic.LoadOrder;
import com.sy.syvip.post.pic.PicSelection;

class PhotoRemoveListener implements View.OnClickListener {

	final PostViewActivity activity;

	PhotoRemoveListener(PostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.photoItemViews[0] == view) {
			PicSelection.selectedImages.remove(0);
		} else if (activity.photoItemViews[1] == view) {
			PicSelection.selectedImages.remove(1);
		} else if (activity.photoItemViews[2] == view) {
			PicSelection.selectedImages.remove(2);
		}
		// Clearing every slot first removes a stale last thumbnail. For example, with 3 images,
		// removing index 0 leaves 2, so slot 2 must end up hidden.
		for (int i = 0; i < 3; i++) {
			activity.photoItemViews[i].setVisibility(View.GONE);
			activity.photoImages[i].setImageBitmap(null);
		}
		if (activity.photoShown && activity.photoView != null) {
			// Expects at most three entries, one for each slot.
			for (int index = 0; index < PicSelection.selectedImages.size(); index++) {
				activity.photoItemViews[index].setVisibility(View.VISIBLE);
				ImageLoader
						.getInstance(3, LoadOrder.LIFO)
						.loadImage(PicSelection.selectedImages.get(index),
								activity.photoImages[index]);
			}
		}
	}

}
