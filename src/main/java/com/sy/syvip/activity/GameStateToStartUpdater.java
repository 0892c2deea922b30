/*
 * Sets VipGameActivity's action button to the start_game label with the bk_action_down background
 * and buttonState 3, which GameClickListener handles by installing the downloaded APK.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;

// 在主线程中将按钮设置为状态3：更新文字和背景
class GameStateToStartUpdater implements Runnable
{
    final VipGameActivity activity;

    GameStateToStartUpdater(VipGameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 设置按钮文字
        activity.actionButton.setText(R.string.start_game);
        // 设置按钮背景
        activity.actionButton.setBackgroundResource(R.drawable.bk_action_down);
        // 标记按钮状态为3
        activity.buttonState = 3;
    }
}
