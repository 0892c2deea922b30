/*
 * Handles VipActivity's controls by comparing the clicked view with its fields. The buy button
 * opens BuyActivity with state 3, unless StartActivity is alive and reports no userId, in which
 * case the user is told to log in and the account is reloaded. The prev and next buttons move the
 * Gallery one level, mapping currentVip, which counts from 1, to Gallery positions, which count
 * from 0; for example, from VIP3, prev selects position 1, which is VIP2.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;

import com.umeng.analytics.MobclickAgent;

// VIP页面按钮点击监听器：
//   - buyLayout: 关闭VIP页面(finish)
//   - vipButton:
//     已登录用户→跳转BuyActivity(state=3)
//     未登录→显示提示并重新加载账户
//   - prevButton: 选择上一个VIP等级
//   - nextButton: 选择下一个VIP等级
class VipClickListener implements View.OnClickListener
{
    final VipActivity activity;

    VipClickListener(VipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn)
    {
        // 关闭当前Activity
        if (btn == activity.buyLayout)
        {
            activity.finish();
        }
        // vipButton 执行购买VIP操作
        else if (btn == activity.vipButton)
        {
            // 用户未登录（userId为空）时显示提示
            if (StartActivity.instance != null && StartActivity.userId == null)
            {
                // If StartActivity.instance is null, the login check is skipped and the purchase
                // page opens even without a userId.
                com.sy.syvip.tool.AppUtils.showToast(activity, R.string.login_first);
                // 重新加载账户信息
                StartActivity.instance.reloadAccount();
            }
            else
            {
                // 已登录，跳转购买Activity，传递state=3
                Intent buyIntent = new Intent(activity, BuyActivity.class);
                buyIntent.putExtra("state", 3);
                activity.startActivity(buyIntent);
                // 友盟埋点
                MobclickAgent.onEvent(activity, "19");
            }
        }
        // prevButton 切换到上一个VIP等级
        else if (btn == activity.prevButton)
        {
            // 当前VIP大于1时切换到上一级
            if (activity.currentVip > 1)
            {
                // Gallery从0开始计数，上一级=currentVip-1-1
                activity.gallery.setSelection(activity.currentVip - 2);
            }
            else
            {
                // 当前是VIP1，保持在VIP1
                activity.gallery.setSelection(0);
            }
        }
        // nextButton 切换到下一个VIP等级
        else if (btn == activity.nextButton)
        {
            // 检查VIP列表是否有数据
            if (activity.vipList != null && activity.vipList.length() != 0)
            {
                // 只有1个VIP等级时选中第一个
                if (activity.vipList.length() == 1)
                {
                    // With 5 levels, currentVip 3 selects position 3, which is VIP4; currentVip 5
                    // is not below 5, so position 4, VIP5, is selected again.
                    activity.gallery.setSelection(0);
                }
                // 当前VIP<列表总长度时，选中下一级VIP
                else if (activity.currentVip < activity.vipList.length())
                {
                    activity.gallery.setSelection(activity.currentVip);
                }
                else
                {
                    // 当前已是最高级，保持在最高级
                    activity.gallery.setSelection(activity.currentVip - 1);
                }
            }
        }
    }
}
