/*
 * Carries a coupon amount, fixed at construction, into a Runnable that writes it into
 * VipGameActivity's subtitle and then asks the shared FragmentOwn instance, when one exists, to
 * reload its settings.
 */
package com.sy.syvip.activity;

import com.sy.syvip.fragment.FragmentOwn;

// 在主线程中更新现金券文字：
//   - 更新副标题文字显示最新的现金券金额
//   - 刷新"我的"页面数据
class CouponTextUpdater implements Runnable
{
    // 现金券金额
    final int coupon;
    final VipGameActivity activity;

    CouponTextUpdater(VipGameActivity activity, int coupon)
    {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void run()
    {
        // 更新"未使用现金券：￥N"文字
        activity.subtitleView.setText("\u672a\u4f7f\u7528\u73b0\u91d1\u5238\uff1a\uffe5" + coupon);
        // 刷新"我的"页面
        if (FragmentOwn.instance != null)
        {
            FragmentOwn.instance.loadSettingsData();
        }
    }
}
