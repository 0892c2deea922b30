/*
 * Adds a home-list item to the user's collection or removes it. A user who is seen as logged out
 * gets a login toast and an account reload instead. Otherwise the item's iscollect flag chooses
 * the direction: the adapter gets the new status and a message for that position, the adapter's
 * cache is updated, and an analytics event is sent ("4" for removal, "3" for adding).
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class CollectClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final JSONObject item;
    final int position;
    final int id;

    CollectClickListener(
            HomeListAdapter adapter,
            JSONObject item,
            int position,
            int id
    ) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // If StartActivity.instance is null, the login check is skipped and the toggle goes ahead.
        if (StartActivity.instance != null && StartActivity.userId == null) {
            AppUtils.showToast(adapter.context, R.string.login_please);
            StartActivity.instance.reloadAccount();
        } else {
            try {
                // getBoolean throws when iscollect is missing; the catch only logs, so neither the
                // adapter nor the cache changes.
                if (item.getBoolean("iscollect")) {
                    adapter.notifyStatus(position, false, "\u53d6\u6d88\u6536\u85cf");
                    // Removal uses the id given to the constructor, not a value read from the
                    // item.
                    adapter.cache.removeById(id); //取消收藏
                    MobclickAgent.onEvent(adapter.context, "4");
                } else {
                    adapter.notifyStatus(position, true, "\u6536\u85cf\u6210\u529f");
                    adapter.cache.add(item);
                    MobclickAgent.onEvent(adapter.context, "3");
                }
            } catch (Exception e) {
                DebugLog.log("\u6536\u85cf\u64cd\u4f5c\u5931\u8d25");
                e.printStackTrace();
            }
        }
    }
}
