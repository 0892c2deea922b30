/*
 * Closes GiftActivity when its retryLayout view is tapped; clicks from any other view are ignored.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
* 返回按钮点击事件监听器
*/
class GiftBackClickListener implements View.OnClickListener{
    final GiftActivity activity;
    GiftBackClickListener(GiftActivity context1){
        activity=context1;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.retryLayout) {
            activity.finish();
        }
    }
}
