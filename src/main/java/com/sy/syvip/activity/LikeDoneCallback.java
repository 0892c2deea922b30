package com.sy.syvip.activity;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.view.lists.HuodongListView;

/**
 * Runs after a like completes: marks the video liked, raises the like counter and its label by
 * one, swaps in the liked icon, and asks the activity list view to reload.
 */
class LikeDoneCallback implements VoidCallback {
    final ShipinDetailActivity activity;

    LikeDoneCallback(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void onDone() {
        this.activity.isLiked = true;
        ShipinDetailActivity shipinDetailActivity = this.activity;
        shipinDetailActivity.likeCount++;
        this.activity.likeCountText.setText(this.activity.likeCount + "");
        this.activity.likeImage.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.share_like_after));
        // HuodongListView.instance is a static field, and the reload is skipped when it holds no
        // instance.
        if (HuodongListView.instance != null) {
            HuodongListView.instance.reloadData();
        }
    }
}
