/*
 * Finishes DsActivity's load on the UI side: it stops and releases loadingAnimation, hides
 * contentLayout, then binds user info before setting up the buttons.
 */
package com.sy.syvip.activity;

// 数据加载完成后在主线程中更新界面：
//   - 停止加载动画
//   - 隐藏contentLayout
//   - 绑定用户信息
//   - 设置按钮
class DsUiUpdater implements Runnable
{
    final DsActivity activity;

    DsUiUpdater(DsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 停止加载动画并释放资源
        if (activity.loadingAnimation != null)
        {
            activity.loadingAnimation.stop();
            activity.loadingAnimation = null;
        }
        // 隐藏布局
        activity.contentLayout.setVisibility(8);
        // 绑定用户信息
        activity.bindUserInfo();
        // 设置按钮
        activity.setupButtons();
    }
}
