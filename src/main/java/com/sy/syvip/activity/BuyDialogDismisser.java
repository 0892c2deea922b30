/*
 * Runnable that closes BuyActivity's dialog when run; the null and isShowing checks let it be
 * posted even after the dialog is gone or was never built.
 */
package com.sy.syvip.activity;

// 在主线程中关闭弹窗：如果弹窗正在显示，则取消它
class BuyDialogDismisser implements Runnable
{
    final BuyActivity activity;

    BuyDialogDismisser(BuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 如果弹窗存在并且正在显示，则取消它
        if (activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.cancel();
        }
    }
}
