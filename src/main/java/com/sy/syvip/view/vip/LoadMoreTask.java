/*
 * Loads the next wallet page for WalletView. doInBackground moves page forward and appends the new
 * rows to items. onPostExecute then refreshes the adapter, ends the load-more state and turns off
 * further loading once a page comes back null or empty.
 */
package com.sy.syvip.view.vip;

import android.os.AsyncTask;

import org.json.JSONException;

class LoadMoreTask extends AsyncTask<Void, Void, String[]> {

    final WalletView owner;

    private int mode;

    public LoadMoreTask(WalletView wallerView, int mode) {
        this.owner = wallerView;
        this.mode = mode;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        this.owner.adapter.setItems(this.owner.items);
        this.owner.refreshLayout.finishLoadMore();
        if (this.owner.fetched == null || this.owner.fetched.length() == 0) {
            this.owner.refreshLayout.setLoadMoreEnabled(false);
        }
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            // Nothing is requested when the previous page was null or empty, so page never moves
            // past the end.
            if (this.mode == 1 && this.owner.fetched != null && this.owner.fetched.length() != 0) {
                this.owner.page++;
                // It is cleared first so that a failed or rejected request leaves it null, and
                // onPostExecute then stops paging.
                this.owner.fetched = null;
                this.owner.fetchPage();
                if (this.owner.fetched != null && this.owner.fetched.length() != 0) {
                    for (int i = 0; i < this.owner.fetched.length(); i++) {
                        try {
                            this.owner.items.put(this.owner.fetched.getJSONObject(i));
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}//end of class LoadMoreTask
