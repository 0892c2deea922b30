/*
 * Maps a payment result code onto BuyActivity.showDialog through owner.parent.activity: only 1
 * passes true, and every other value, 0 or negative included, passes false.
 */
package com.sy.syvip.activity;

// 根据支付结果更新界面：结果1为成功，其他值为失败
class PayStateUpdater implements Runnable
{
    final int enabled;
    final BuyProgressCallback owner;

    PayStateUpdater(BuyProgressCallback owner, int enabled)
    {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run()
    {
        // 支付结果为1表示成功，其他值表示失败
        if (enabled == 1)
        {
            // 支付成功，更新界面为成功状态
            owner.parent.activity.showDialog(true);
        }
        else
        {
            // 支付失败，更新界面为失败状态
            owner.parent.activity.showDialog(false);
        }
    }
}
