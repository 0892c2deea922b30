/*
 * Runs in the background and appends the next game page to owner.items. onPostExecute then
 * refreshes the adapter, ends the load-more state and turns off loading once fetched is null or
 * empty.
 */
package com.sy.syvip.view.vip;

import android.os.AsyncTask;

/**
 * Same as LoadMoreTask, except pages come from dataLoader.loadHomeList.
 */
class ProductLoadMoreTask extends AsyncTask<Void, Void, String[]> {

    final ProductListView owner;

    private int mode;

    public ProductLoadMoreTask(ProductListView pView, int mode) {
        this.owner = pView;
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
            // mode must be 1 and the previous page non-empty, or nothing is requested. A page 3
            // with 20 rows moves on to page 4, while an empty page 3 stays at 3.
            if (this.mode == 1 && this.owner.fetched != null && this.owner.fetched.length() != 0) {
                this.owner.page++;
                // fetched takes whatever loadHomeList returns. A null result ends paging in
                // onPostExecute.
                this.owner.fetched = this.owner.dataLoader.loadHomeList(this.owner.page);
                // A row that fails stops the loop at this catch, so the later rows of this page
                // are not appended.
                try {
                    if (this.owner.fetched != null) {
                        for (int i = 0; i < this.owner.fetched.length(); i++) {
                            this.owner.items.put(this.owner.fetched.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}//end of class ProductLoadMoreTask
