/*
 * Loads VIP levels for VipActivity in the background. On code "0000" it stores data as vipList,
 * vip_level as priceInfo and hasget as vipArray. It then writes an islq boolean into each level
 * object: true when its vip number appears in hasget, false when it does not or when hasget is
 * empty. Any other code leaves the three fields as they were, and updateUi runs after every
 * outcome.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

// 在后台线程中请求VIP信息：
//   - 解析返回JSON：data(VIP等级列表), vip_level, hasget(已领取的VIP等级)
//   - 遍历所有VIP等级，标记已领取的为islq=true
//   - 最后调用updateUi()
class VipDataLoader implements Runnable
{
    final VipActivity activity;

    VipDataLoader(VipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // 创建API客户端实例
            com.sy.syvip.tool.ApiClient apiClient = new com.sy.syvip.tool.ApiClient(activity);
            // 请求VIP信息接口
            String result = apiClient.getVipInfo();
            if (result != null)
            {
                // getJSONArray and getJSONObject throw when a key is absent, and this catch
                // absorbs that, so a success reply missing hasget leaves vipList and priceInfo set
                // but writes no islq marks.
                try
                {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    // 响应码0000表示成功
                    if ("0000".equals(code))
                    {
                        // data字段：全部VIP等级列表（JSONArray）
                        activity.vipList = json.getJSONArray("data");
                        // vip_level字段（JSONObject）
                        activity.priceInfo = json.getJSONObject("vip_level");
                        // hasget字段：用户已领取的VIP等级列表（JSONArray）
                        activity.vipArray = json.getJSONArray("hasget");

                        if (activity.vipList != null && activity.vipList.length() > 0)
                        {
                            // Each level is checked against the whole hasget list; for example,
                            // levels 1 to 5 with hasget [2, 4] mark levels 2 and 4 true and levels
                            // 1, 3 and 5 false.
                            int vipListLength = activity.vipList.length();
                            // 遍历全部VIP等级，检查用户是否已领取
                            for (int j = 0; j < vipListLength; j++)
                            {
                                if (activity.vipArray != null && activity.vipArray.length() > 0)
                                {
                                    // 获取当前VIP等级编号
                                    int currentVipId = activity.vipList.getJSONObject(j).getInt("vip");
                                    boolean isLq = false;
                                    // 遍历用户已领取的VIP列表，检查当前VIP是否在其中
                                    for (int k = 0; k < activity.vipArray.length(); k++)
                                    {
                                        if (currentVipId == activity.vipArray.getInt(k))
                                        {
                                            isLq = true; // 已领取
                                            // The search stops at the first match, so duplicate
                                            // ids in hasget change nothing.
                                            break;
                                        }
                                    }
                                    // 将是否已领取标记写入VIP数据JSONObject
                                    activity.vipList.getJSONObject(j).put("islq", isLq);
                                }
                                else
                                {
                                    // 用户未领取任何VIP，标记全部为未领取
                                    activity.vipList.getJSONObject(j).put("islq", false);
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // 数据加载完成，更新UI
        activity.updateUi();
    }
}
