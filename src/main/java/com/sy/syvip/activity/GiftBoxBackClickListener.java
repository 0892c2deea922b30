/*
 * Closes GiftBoxActivity when its retryLayout view is tapped; clicks from any other view are
 * ignored.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
* 返回按钮点击监视器
*/
class GiftBoxBackClickListener implements View.OnClickListener{
    final GiftBoxActivity activity;
    GiftBoxBackClickListener(GiftBoxActivity context){
        activity=context;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.retryLayout) {
            activity.finish();
        }
    }
}
