/*
 * Fills VipGameActivity once gameInfo and extraInfo are ready. The spinner goes away first;
 * gameInfo then supplies gameId, the title, the icon and the button state, and extraInfo supplies
 * the coupon text, share hint and list data. The three blocks have separate catches, so a failure
 * in one leaves the others running.
 */
package com.sy.syvip.activity;

import com.squareup.picasso.Picasso;

import org.json.JSONException;

// 数据处理完成后更新游戏界面：
//   - 停止加载动画
//   - 设置标题（游戏名）、游戏图标
//   - 更新现金券文字和分享提示文字
//   - 更新列表适配器数据
class GameUiUpdater implements Runnable
{
    final VipGameActivity activity;

    GameUiUpdater(VipGameActivity activity)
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
        activity.loadingLayout.setVisibility(8);
        // With no gameInfo the spinner is still removed but nothing else is drawn, extraInfo
        // included.
        if (activity.gameInfo == null)
            return;
        try
        {
            // 保存游戏ID，供后续使用
            activity.gameId = activity.gameInfo.getInt("id");
            // 设置页面标题为游戏名
            activity.titleView.setText(activity.gameInfo.getString("name"));
            // 如有游戏图标，异步加载显示
            if (activity.gameInfo.has("icon"))
            {
                String iconUrl = activity.gameInfo.getString("icon");
                // The icon URL is appended to StartActivity.noticeData and drawn into backButton,
                // the view GameClickListener treats as the back control; an empty icon value
                // clears the image, while a missing icon key leaves it as it was.
                if (iconUrl != null && iconUrl.length() != 0)
                {
                    // Picasso加载游戏图标
                    Picasso.with(activity).load(StartActivity.noticeData + iconUrl).fit().into(activity.backButton);
                }
                else
                {
                    // 清空图标
                    activity.backButton.setImageBitmap(null);
                }
            }
            // 更新按钮状态
            activity.updateButtonState();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (activity.extraInfo != null)
        {
            try
            {
                // 如有未使用的现金券，更新副标题文字
                if (activity.extraInfo.has("gamecoupon"))
                {
                    // 显示"未使用现金券：￥N"
                    activity.subtitleView.setText("\u672a\u4f7f\u7528\u73b0\u91d1\u5238\uff1a\uffe5" + activity.extraInfo.getInt("gamecoupon"));
                }
                // 根据奖励金额更新分享提示文字
                if (activity.extraInfo.has("gamecoupon") && activity.shareInfo != null)
                {
                    // 显示"分享游戏到朋友圈\n即可获得现金券N元"
                    activity.headerTitleView.setText("\u5206\u4eab\u6e38\u620f\u5230\u670b\u53cb\u5708\n\u5373\u53ef\u83b7\u5f97\u73b0\u91d1\u5238" + activity.shareInfo.getString("reward") + "\u5143");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            try
            {
                // 如有列表数据，更新适配器
                if (activity.extraInfo.has("data"))
                {
                    activity.listAdapter.setData(activity.extraInfo.getString("data"), "" + activity.gameId);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
