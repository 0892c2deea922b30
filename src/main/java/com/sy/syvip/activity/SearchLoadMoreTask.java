/*
 * AsyncTask that fetches the next page of topic results for TieziSeachResultActivity and appends
 * it to searchResults. doInBackground works only in mode 1 and only while the last page,
 * moreResults, was non-empty; it advances pageNumber, calls searchTopics and replaces moreResults
 * with the new page. onPostExecute then redraws the adapter, ends the load-more spinner, and turns
 * load-more off once a page comes back empty or the fetch fails.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 加载更多：在后台线程中加载下一页搜索结果
//   - doInBackground：获取下一页搜索结果并追加
//   - onPostExecute：更新适配器，结束加载更多状态
//   - 如果无更多结果，禁用加载更多
class SearchLoadMoreTask extends AsyncTask<Void, Void, String[]>
{
    // 操作模式：1=加载下一页
    private int mode;
    final TieziSeachResultActivity activity;

    public SearchLoadMoreTask(TieziSeachResultActivity activity, int mode)
    {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onPostExecute(String string[])
    {
        // The String array result is always null; the page data travels through the activity's
        // fields instead.
        super.onPostExecute(string);
        // 更新搜索结果适配器，刷新列表显示
        activity.searchAdapter.setDataWithBaseUrl(activity.searchResults, activity.searchText);
        // 结束加载更多状态
        activity.refreshLayout.finishLoadMore();
        // 如果没有更多结果，禁用加载更多功能
        if (activity.moreResults == null || activity.moreResults.length() == 0)
        {
            activity.refreshLayout.setLoadMoreEnabled(false);
        }
    }

    @Override
    protected String[] doInBackground(Void... avoid)
    {
        try
        {
            // 模式1（加载下一页）且上一页有结果时，获取下一页数据
            if (mode == 1 && activity.moreResults != null && activity.moreResults.length() != 0)
            {
                // 清空前次结果，准备接收新数据
                activity.moreResults = null;
                // 页码+1
                activity.pageNumber++;
                // 获取下一页搜索结果（JSON字符串）
                String dataStr = activity.dataTool.searchTopics(activity.keyword, activity.pageNumber);
                // moreResults was cleared and pageNumber raised before the request, so a null
                // response or a code other than 0000 or 0001 leaves moreResults null, and
                // onPostExecute disables load-more while the page number stays advanced.
                if (dataStr != null)
                {
                    JSONObject response = new JSONObject(dataStr);
                    String code = response.getString("code");
                    // 响应码0000或0001表示成功
                    if ("0000".equals(code) || "0001".equals(code))
                    {
                        // 提取新页的data数组
                        String newData = response.getString("data");
                        // 将data字符串解析为JSONArray
                        activity.moreResults = new JSONArray(newData);
                        if (activity.moreResults != null && activity.moreResults.length() != 0)
                        {
                            // 将新数据逐项追加到搜索结果
                            int count = activity.moreResults.length();
                            for (int i = 0; i < count; i++)
                            {
                                // A bad item is logged and skipped so the rest of the page still
                                // appends; for example, a page of 10 with one non-object entry
                                // adds 9.
                                try {
                                    JSONObject item = activity.moreResults.getJSONObject(i);
                                    activity.searchResults.put(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
