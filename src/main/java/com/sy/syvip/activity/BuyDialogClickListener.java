/*
 * Handles the purchase screen's dialog buttons by comparing the clicked view with the fields of
 * BuyActivity. It uses BuyActivity's handler and task, and the static StartActivity.instance.
 */
package com.sy.syvip.activity;

import android.view.View;

// 购买页弹窗按钮点击监听器：
//   - 点击okButton或leftButton：关闭弹窗
//   - 点击rightButton：关闭弹窗，执行task，结束Activity，
//     并调用StartActivity.instance.showOwnFragment(100)
class BuyDialogClickListener implements View.OnClickListener
{
    final BuyActivity activity;

    BuyDialogClickListener(BuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn)
    {
        // okButton和leftButton都只关闭弹窗
        if (btn == activity.okButton || btn == activity.leftButton)
        {
            activity.dismissProgress();
        }
        // rightButton点击关闭弹窗并返回
        else if (btn == activity.rightButton)
        {
            // The dialog is closed first. The posted task runs only after this handler returns, so
            // it runs after finish() has been called.
            activity.dismissProgress();
            // 执行task
            activity.handler.post(activity.task);
            // 结束BuyActivity
            activity.finish();
            // When no StartActivity instance is set, BuyActivity still finishes, but no fragment
            // is switched.
            if (StartActivity.instance != null)
            {
                StartActivity.instance.showOwnFragment(100);
            }
        }
    }
}
