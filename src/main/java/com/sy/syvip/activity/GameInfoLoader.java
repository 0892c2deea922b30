/*
 * Fetches extra data for the game in gameInfo in the background. getVipCouponList's JSON becomes
 * extraInfo, a uvip value other than "[]" is stored with userStore.setLq, and a share object
 * becomes shareInfo. updateUi runs whether or not the request or parsing succeeded, so it must
 * cope with extraInfo or shareInfo left null or unchanged.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

// 在后台线程中请求游戏扩展信息：
//   - 根据游戏ID请求数据，保存为extraInfo
//   - 如果"uvip"字段不为空数组，保存到userStore
//   - 保存分享信息share
//   - 最后调用updateUi()
class GameInfoLoader implements Runnable
{
    final VipGameActivity activity;

    GameInfoLoader(VipGameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // 从当前游戏JSONObject中提取游戏ID
            int gameId = activity.gameInfo.getInt("id");
            // 请求该游戏的信息
            String result = activity.apiClient.getVipCouponList(gameId);
            if (result != null)
            {
                activity.extraInfo = new JSONObject(result);
                // 记录到调试日志
                com.sy.syvip.tool.DebugLog.log("uvip=" + activity.extraInfo.optString("uvip"));
                // 如果有返回VIP权益信息，保存到本地存储
                if (activity.extraInfo.has("uvip"))
                {
                    String uvip = activity.extraInfo.getString("uvip");
                    // 空数组"[]"不保存
                    if (!"[]".equals(uvip))
                    {
                        activity.userStore.setLq(activity.extraInfo.getString("uvip"));
                    }
                }
                // 如果有分享信息，保存分享JSONObject
                if (activity.extraInfo.has("share"))
                {
                    activity.shareInfo = activity.extraInfo.getJSONObject("share");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        activity.updateUi();
    }
}
