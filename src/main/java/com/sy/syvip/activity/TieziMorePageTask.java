/*
 * Loads the next page of replies in the background and appends them to replyList. Back on the UI
 * thread it rebinds the adapter, ends the load-more animation and turns load-more off when the
 * page came back empty.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

import org.json.JSONObject;

class TieziMorePageTask extends AsyncTask<Void, Void, String[]> {

    final TieziMoreActivity activity;
    /**
     * Only page 1 triggers a load; with any other value the task just rebinds the adapter.
     */
    private int page;


    public TieziMorePageTask(TieziMoreActivity activity, int page) {

        super();
        this.activity = activity;
        this.page = page;
    }


    protected void onPageLoaded(String[] result) {

        super.onPostExecute(result);
        this.activity.adapter.setData(this.activity.replyList);
        this.activity.refreshLayout.finishLoadMore();
        if (this.activity.replyData == null || this.activity.replyData.length() == 0) {
            this.activity.refreshLayout.setLoadMoreEnabled(false);
        }

    }


    protected String[] loadPage(Void ... params) {

        try {
            // A load also needs a non-empty previous page, so once a page comes back empty no
            // further page is fetched.
            if (this.page == 1 && this.activity.replyData != null && this.activity.replyData.length() != 0) {
                // replyData is cleared first, so if loadReplies leaves it null, onPageLoaded sees
                // no data and disables load-more.
                this.activity.replyData = null;
                // Example: after page 2 has loaded, pageNumber becomes 3 and the new rows are
                // added after the existing ones.
                this.activity.pageNumber++;
                this.activity.loadReplies();
                if (this.activity.replyData != null) {
                    for (int i = 0; i < this.activity.replyData.length(); ++i) {
                        // Each row is parsed on its own, so one bad entry is logged and skipped
                        // without losing the rest.
                        try {
                            this.activity.replyList.put(new JSONObject(this.activity.replyData.getString(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is unused; all output goes through the activity's fields.
        return null;
    }


    @Override
    protected String[] doInBackground(Void ... params) {

        return this.loadPage(params);
    }


    @Override
    protected void onPostExecute(String[] result) {

        this.onPageLoaded(result);
    }
}
