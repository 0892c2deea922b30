/*
 * Draws VipActivity once VipDataLoader finishes: it removes the spinner, sets the price and level
 * texts, gives vipList to the gallery adapter and scrolls to the user's level.
 */
package com.sy.syvip.activity;

// 数据加载完成后更新VIP界面：
//   - 停止加载动画
//   - 设置"￥0"文本和当前VIP等级文本
//   - 设置Gallery适配器数据
//   - 将Gallery滚动到用户当前VIP等级对应的位置
class VipUiUpdater implements Runnable
{
    final VipActivity activity;

    VipUiUpdater(VipActivity activity)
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
        // 隐藏加载动画
        activity.loadingLayout.setVisibility(8);
        // 显示"￥0"
        activity.priceView.setText("\uffe50");
        // 设置用户当前VIP等级文本，如"VIP5"
        activity.levelView.setText("VIP" + activity.currentVip);
        // 传入VIP等级列表数据
        activity.galleryAdapter.setItems(activity.vipList);
        // 将Gallery滚动到用户当前VIP位置
        if (activity.currentVip > 0)
        {
            // Gallery从0开始，currentVip从1开始，所以减1
            activity.gallery.setSelection(activity.currentVip - 1);
        }
        else
        {
            // A currentVip of 0 selects position 0, the same item VIP1 would pick, so a user with
            // no level still lands on the first entry; currentVip 5 selects position 4 above.
            activity.gallery.setSelection(activity.currentVip);
        }
    }
}
