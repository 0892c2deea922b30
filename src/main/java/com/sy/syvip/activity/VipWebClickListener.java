/*
 * Click handler for VipWebActivity that finishes the activity only when the clicked view is
 * actionLayout; clicks on any other view it is attached to are ignored.
 */
package com.sy.syvip.activity;

import android.view.View;

// 按钮点击监听器：actionLayout点击时关闭当前页面
class VipWebClickListener implements View.OnClickListener
{
    final VipWebActivity activity;

    VipWebClickListener(VipWebActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View view)
    {
        // actionLayout点击关闭Activity
        if (view == activity.actionLayout)
        {
            activity.finish();
        }
    }
}
