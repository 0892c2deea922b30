/*
 * Completion callback that labels VipGameActivity's action button as downloading and then calls
 * applyInstallResult with true, so the label is set before anything applyInstallResult changes.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

// 回调：更新actionButton文字，并调用refreshActionButton(true)
class GameDownloadCallback implements VoidCallback
{
    final VipGameActivity activity;

    GameDownloadCallback(VipGameActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onDone()
    {
        // 更新按钮文字
        activity.actionButton.setText(R.string.downloading);
        activity.applyInstallResult(true);
    }
}
