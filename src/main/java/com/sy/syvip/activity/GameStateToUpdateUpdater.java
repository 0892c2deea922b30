/*
 * Sets the action button to the update_game label with the bk_action_down background and
 * buttonState 2, which GameClickListener handles by launching the installed app named by p_name.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;

// 在主线程中将按钮设置为状态2：更新文字和背景
class GameStateToUpdateUpdater implements Runnable
{
    final VipGameActivity activity;

    GameStateToUpdateUpdater(VipGameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 设置按钮文字
        activity.actionButton.setText(R.string.update_game);
        // 设置按钮背景
        activity.actionButton.setBackgroundResource(R.drawable.bk_action_down);
        // 标记按钮状态为2
        activity.buttonState = 2;
    }
}
