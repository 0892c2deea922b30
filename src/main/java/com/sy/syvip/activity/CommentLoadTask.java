/*
 * Loads comment pages for the video detail screen off the UI thread, then updates its list and
 * refresh layout. Mode 1 appends the next page to commentData, and any other mode resets to page 1
 * and replaces commentData. Both paths rely on parseReplies filling the activity's replyData for
 * the current page.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

class CommentLoadTask extends AsyncTask<Void, Void, String[]> {
    final ShipinDetailActivity activity;
    private int mode;

    public CommentLoadTask(ShipinDetailActivity shipinDetailActivity, int i) {
        this.activity = shipinDetailActivity;
        this.mode = i;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            // Load more only proceeds while the last page was non-empty, so an empty or null
            // replyData stops further pages from being requested.
            if (this.mode == 1) {
                if (this.activity.replyData != null && this.activity.replyData.length() != 0) {
                    // Cleared first so that a failed parse leaves it null, which onPostExecute
                    // reads as the end of the list.
                    this.activity.replyData = null;
                    this.activity.page++;
                    this.activity.parseReplies();
                    if (this.activity.replyData != null) {
                        for (int i = 0; i < this.activity.replyData.length(); i++) {
                            try {
                                this.activity.commentData.put(this.activity.replyData.getJSONObject(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                this.activity.replyData = null;
                this.activity.page = 1;
                this.activity.parseReplies();
                this.activity.commentData = this.activity.replyData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        this.activity.commentAdapter.setItems(this.activity.commentData);
        if (this.mode == 1) {
            this.activity.refreshLayout.finishLoadMore();
            // replyData holds the page just fetched: if page 3 comes back with no items, load-more
            // is switched off.
            if (this.activity.replyData == null || this.activity.replyData.length() == 0) {
                this.activity.refreshLayout.setLoadMoreEnabled(false);
                return;
            }
            return;
        }
        this.activity.refreshLayout.finishRefresh();
        this.activity.refreshLayout.setLoadMoreEnabled(true);
    }
}
