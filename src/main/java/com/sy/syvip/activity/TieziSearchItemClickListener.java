/*
 * Click handler for TieziSeachResultActivity's result list. It reads the tapped post from the
 * activity's searchResults and opens the detail page from the same activity.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

// 搜索结果列表项点击事件：
//   打开HuodongDetailActivity，以"topid"传入帖子id
class TieziSearchItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Supplies the searchResults array and is the context that starts the detail page.
     */
    final TieziSeachResultActivity activity;

    TieziSearchItemClickListener(TieziSeachResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * If the position has no item, or the item lacks "id", the exception is only logged. The
     * detail page still opens, but without a "topid" extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 创建HuodongDetailActivity意图
        Intent intent = new Intent(activity, HuodongDetailActivity.class);
        // position indexes searchResults unchanged, so the list rows and that array must stay in
        // the same order.
        try {
            // 从搜索结果JSONArray获取对应位置的JSON对象
            JSONObject item = activity.searchResults.getJSONObject(position);
            // 从JSON对象获取帖子"id"值
            String topid = item.getString("id");
            // 将帖子id作为topid放入Intent
            intent.putExtra("topid", topid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 启动帖子详情页
        activity.startActivity(intent);
    }
}
