/*
 * Keeps VipActivity.currentVip in step with the Gallery: each selection sets it to position plus
 * one, so position 0 is VIP1. refreshVipView runs before the adapter is told which position to
 * highlight, so it already sees the new currentVip.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.widget.AdapterView;

// VIP Gallery选中事件监听器：
//   - currentVip = position + 1（position从0开始，VIP等级从1开始）
//   - 调用refreshVipView()刷新显示
//   - 通知Gallery适配器当前选中项
class VipLevelSelectListener implements AdapterView.OnItemSelectedListener
{
    final VipActivity activity;

    VipLevelSelectListener(VipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // position从0开始，currentVip从1开始，所以+1
        activity.currentVip = position + 1;
        // 刷新VIP相关显示
        activity.refreshVipView();
        // 更新Gallery适配器的选中项
        activity.galleryAdapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // 无选中时不做处理
    }
}
