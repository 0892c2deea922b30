/*
 * Opens MainDetailActivity for a tapped download row, passing state 4 and the row's JSON from
 * downloadData as a string, then logs analytics event "1".
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

// 下载列表条目点击监听：
//   - 从downloadData中取出对应位置的游戏信息JSON
//   - 启动MainDetailActivity，state=4
//   - 友盟统计："1"
class DownManagerItemClickListener implements AdapterView.OnItemClickListener
{
    final DownManagerActivity activity;

    DownManagerItemClickListener(DownManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 跳转到游戏详情页面
        Intent intent = new Intent(activity, MainDetailActivity.class);
        // The position indexes downloadData directly, the same array the adapter is given; if
        // getJSONObject fails, the error is logged and the activity still starts, with state set
        // but no game extra.
        try {
            // state=4：标识从下载管理跳转
            intent.putExtra("state", 4);
            // 将该游戏的完整JSON信息传入
            intent.putExtra("game", activity.downloadData.getJSONObject(position).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
        // 统计跳转游戏详情页面的事件
        MobclickAgent.onEvent(activity, "1");
    }
}
