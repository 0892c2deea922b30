/*
 * Fills the red packet screen once its data is loaded. It stops and drops the loading animation,
 * hides the loading layout and builds the views. It then binds the header fields from detailJson
 * and hands itemArray to the adapter.
 */
package com.sy.syvip.activity;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.transform.CircleTransform;
import com.sy.syvip.tool.AppUtils;

class RefreshRedPacketTask implements Runnable {
    final RedPagekActivity activity;

    RefreshRedPacketTask(RedPagekActivity redPagekActivity) {
        this.activity = redPagekActivity;
    }

    @Override
    public void run() {
        if (this.activity.loadingAnimation != null) {
            this.activity.loadingAnimation.stop();
            this.activity.loadingAnimation = null;
        }
        this.activity.loadingLayout.setVisibility(8);
        this.activity.initViews();
        try {
            String icon = this.activity.detailJson.getString("icon");
            // An empty icon falls back to the bundled head image. Otherwise packId is prefixed to
            // the icon path and the image is cropped by CircleTransform.
            if (icon == null || icon.length() == 0) {
                Picasso.with(this.activity).load(R.drawable.head_icon).fit().into(this.activity.ivIcon);
            } else {
                Picasso.with(this.activity).load(this.activity.packId + icon).transform(new CircleTransform()).fit().into(this.activity.ivIcon);
            }
            this.activity.amountText.setText(this.activity.detailJson.getString("nick_name") + "的红包");
            this.activity.nameText.setText(AppUtils.formatRelativeTime(this.activity.detailJson.getString("addtime")));
            this.activity.timeText.setText("VIP" + this.activity.detailJson.getString("vip"));
            this.activity.statusText.setText(this.activity.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the list is still filled when a header field is missing from
        // detailJson.
        this.activity.redPackAdapter.setData(this.activity.itemArray, this.activity.packId);
    }
}
