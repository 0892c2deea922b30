/*
 * Loads the next search page off the UI thread and appends its items to the activity's results,
 * then updates the list and the load-more state. Only mode 1 fetches anything; any other mode just
 * refreshes the list. pageResults holds the last page fetched, and when it is empty, loading more
 * ends.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchMoreTask extends AsyncTask<Void, Void, String[]> {
    final SeachResultActivity activity;
    private int mode;

    public SearchMoreTask(SeachResultActivity seachResultActivity, int i) {
        this.activity = seachResultActivity;
        this.mode = i;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            if (this.mode == 1) {
                // A null or empty previous page means the end was reached, so the page counter is
                // not advanced.
                if (!(this.activity.pageResults == null || this.activity.pageResults.length() == 0)) {
                    // Cleared before the request, so any failure below leaves it null and
                    // onPostExecute then disables load-more.
                    this.activity.pageResults = null;
                    this.activity.page++;
                    String response = this.activity.apiClient.searchGames(this.activity.searchName, this.activity.page);
                    if (response != null) {
                        JSONObject json = new JSONObject(response);
                        // Both "0000" and "0001" are taken as a page of data here, unlike
                        // SearchLoadTask, which shows no result for "0001".
                        if ("0000".equals(json.getString("code")) || "0001".equals(json.getString("code"))) {
                            response = json.getString("data");
                            this.activity.pageResults = new JSONArray(response);
                            this.activity.pageResults = this.activity.resultProcessor.annotateInstallState(this.activity.pageResults);
                            if (!(this.activity.pageResults == null || this.activity.pageResults.length() == 0)) {
                                for (int i = 0; i < this.activity.pageResults.length(); i++) {
                                    try {
                                        // Appends after the earlier pages, so 20 shown items plus
                                        // a page of 10 gives 30.
                                        this.activity.results.put(this.activity.pageResults.getJSONObject(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        this.activity.resultAdapter.setItems(this.activity.results);
        this.activity.refreshLayout.finishLoadMore();
        if (this.activity.pageResults == null || this.activity.pageResults.length() == 0) {
            this.activity.refreshLayout.setLoadMoreEnabled(false);
        }
    }
}
