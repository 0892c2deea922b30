/*
 * Loads comment replies in the AsyncTask background step and hands them to the activity's list
 * adapter afterwards. Mode 1 appends the next page to replyList, and any other mode restarts at
 * page 1 and replaces the list. All state lives on the activity: page is the page counter,
 * replyArray holds the latest page and replyList the accumulated list. onPostExecute turns off
 * load-more once a page comes back null or empty.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

/**
 * 异步加载数据
 */
class HuodongDetailLoadTask extends AsyncTask<Void, Void, String[]> {

    /**
     * 外部activity对象
     */
    final HuodongDetailActivity activity;
    private int mode;

    public HuodongDetailLoadTask(HuodongDetailActivity activity,int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            if(mode == 1){

                // No further page is requested when the previous one was null or empty;
                // onPostExecute then disables load-more, e.g. after page 2 returned zero items.
                if (activity.replyArray == null || activity.replyArray.length() == 0) {
                    return null;
                }
                activity.replyArray = null;
                activity.page ++;
                activity.loadReplies();
                if(activity.replyArray!=null){
                    for(int i = 0;i<activity.replyArray.length();i++){
                        try {
                            activity.replyList.put(activity.replyArray.getJSONObject(i));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }else {
                activity.replyArray = null;
                activity.page = 1;
                activity.loadReplies();
                // replyList becomes the same array object as the first page, so later appends in
                // mode 1 go into that object.
                activity.replyList = activity.replyArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] param) {
        super.onPostExecute(param);
        activity.listAdapter.setComments(activity.replyList);
        activity.refreshLayout.finishLoadMore();
        if(activity.replyArray == null || activity.replyArray.length() == 0){
            activity.refreshLayout.setLoadMoreEnabled(false);
        }
    }
}
