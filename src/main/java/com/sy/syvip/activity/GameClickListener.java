/*
 * Dispatches clicks on VipGameActivity's views by identity. The action button depends on
 * buttonState, which other classes set: 1 and 5 call onActionClick, 2 launches the app named by
 * p_name, 3 records the install and then installs the downloaded APK, and 6 and 7 open the
 * download manager with insertstate 6. The back button either finishes, when gameType is 2, or
 * opens MainDetailActivity with state 18 and the whole gameInfo JSON.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

// 游戏页按钮点击监听器：
//   - installLayout: 关闭页面
//   - actionButton: 根据按钮状态执行不同操作
//     状态1/5: 调用onActionClick()
//     状态2: 打开已安装的游戏
//     状态3: 安装已下载的APK
//     状态6/7: 打开下载管理页面
//   - headerActionView: 触发分享
//   - backButton: 跳转游戏详情页或直接关闭
class GameClickListener implements View.OnClickListener
{
    final VipGameActivity activity;

    GameClickListener(VipGameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn)
    {
        // 关闭页面
        if (btn == activity.installLayout)
        {
            activity.finish();
        }
        // 操作按钮根据状态执行不同动作
        else if (btn == activity.actionButton)
        {
            com.sy.syvip.tool.DebugLog.log("rlalldown state==" + activity.buttonState);
            // Every branch shares one catch, so a missing p_name makes states 2 and 3 log and do
            // nothing; in state 3 the install is not reached because the key is read first, for
            // setInstallPack.
            try
            {
                // A state outside 1, 2, 3, 5, 6 and 7, such as 4, falls through every branch and
                // the click is ignored.
                if (activity.buttonState == 1)
                {
                    activity.onActionClick();
                }
                else if (activity.buttonState == 2)
                {
                    // 状态2: 打开已安装的游戏
                    com.sy.syvip.tool.AppUtils.launchApp(activity, activity.gameInfo.getString("p_name"));
                    // 统计打开游戏事件
                    MobclickAgent.onEvent(activity, "17");
                }
                else if (activity.buttonState == 3)
                {
                    // 状态3: 记录安装并安装已下载的APK
                    activity.userStore.setInstallPack(activity.gameInfo.getString("p_name"), "16_" + activity.gameId);
                    // This path must match the one DownManagerCleanupTask deletes: storage dir +
                    // "/syvip/apk/" + md5Safe(gameId). The install is reported before
                    // installApk runs.
                    com.sy.syvip.tool.AppUtils.installApk(activity, com.sy.syvip.tool.DeviceInfo.getExternalPath() + "/syvip/apk/" + com.sy.syvip.tool.AppUtils.md5Safe("" + activity.gameId));
                }
                else if (activity.buttonState == 5)
                {
                    activity.onActionClick();
                }
                else if (activity.buttonState == 6 || activity.buttonState == 7)
                {
                    // 状态6/7: 打开下载管理页面
                    Intent upIntent = new Intent(activity, DownManagerActivity.class);
                    // 传递insertstate=6标识从游戏页跳转过来
                    upIntent.putExtra("insertstate", 6);
                    activity.startActivity(upIntent);
                    // 统计下载管理入口点击事件
                    MobclickAgent.onEvent(activity, "6");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // headerActionView(分享按钮)点击触发分享
        else if (btn == activity.headerActionView)
        {
            activity.shareGame();
        }
        // backButton 点击跳转游戏详情页
        else if (btn == activity.backButton)
        {
            // gameType==2时直接关闭
            if (activity.gameType == 2)
            {
                activity.finish();
            }
            else
            {
                // 否则跳转游戏详情Activity(MainDetailActivity)
                Intent intent = new Intent(activity, MainDetailActivity.class);
                try
                {
                    intent.putExtra("state", 18);
                    intent.putExtra("game", activity.gameInfo.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The detail page starts even if building its extras threw, and event "1" is the
                // same one DownManagerItemClickListener sends when it opens a detail page.
                activity.startActivity(intent);
                // 统计跳转游戏详情事件
                MobclickAgent.onEvent(activity, "1");
            }
        }
    }
}
