/*
 * Shows the first locally picked image as the circular avatar; imagePaths must hold at least one
 * path, since get(0) on an empty list throws.
 */
package com.sy.syvip.activity;

import com.squareup.picasso.Picasso;
import com.sy.syvip.transform.CircleTransform;

import java.io.File;

/**
 * 显示选中的本地头像
 */
class InfoImageRunnable implements Runnable {

    final InfoActivity activity;

    InfoImageRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Picasso.with(activity).load(new File(activity.imagePaths.get(0))).transform(new CircleTransform()).fit().into(activity.avatarImage);
    }
}
