/*
 * Starts a new topic search from the text in searchInput, which it then clears and reuses as the
 * hint. It resets pageNumber to 1 and nulls moreResults and searchResults so no earlier page
 * survives. It then shows the loading animation, re-enables the load-more that SearchLoadMoreTask
 * may have turned off, and hands off to searchInBackground.
 */
package com.sy.syvip.activity;

// 搜索按钮触发的搜索任务：
//   - 获取搜索输入框文本作为搜索关键词
//   - 清空之前的搜索结果
//   - 重新开始搜索
class SearchStarter implements Runnable
{
    final TieziSeachResultActivity activity;

    SearchStarter(TieziSeachResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 获取输入框中的搜索关键词
        activity.keyword = activity.searchInput.getText().toString();
        // 清空输入框
        activity.searchInput.setText("");
        // 更新输入框提示文本为当前搜索关键词
        activity.searchInput.setHint(activity.keyword);
        // 显示带引号的关键词
        activity.emptyText.setText("\"" + activity.keyword + "\"");
        // 重置页码为1（开始新的搜索）
        activity.pageNumber = 1;
        // 清空更多结果引用
        activity.moreResults = null;
        // 清空搜索结果
        activity.searchResults = null;
        // 以空结果刷新适配器，清空列表显示
        activity.searchAdapter.setDataWithBaseUrl(activity.searchResults, activity.searchText);
        // 显示加载动画
        activity.loadingLayout.setVisibility(0);
        activity.loadingAnim.start();
        // 重置加载更多状态
        activity.refreshLayout.finishRefresh();
        // 重新启用加载更多
        activity.refreshLayout.setLoadMoreEnabled(true);
        // 开始搜索
        activity.searchInBackground();
    }
}
