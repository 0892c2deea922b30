/*
 * Fetches the first search page for searchName on a background thread and picks between the result
 * view and the no-result view. Each fetched page goes through annotateInstallState before it is
 * stored in results. pageResults keeps the raw page, and SearchMoreTask checks it to decide
 * whether to continue.
 */
package com.sy.syvip.activity;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchLoadTask implements Runnable {
    final SeachResultActivity activity;

    SearchLoadTask(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void run() {
        String response = this.activity.apiClient.searchGames(this.activity.searchName, this.activity.page);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // On code "0000", empty filtered results go to showNoResult and non-empty ones
                // go to showResults.
                if ("0000".equals(json.getString("code"))) {
                    response = json.getString("data");
                    this.activity.pageResults = new JSONArray(response);
                    this.activity.results = this.activity.resultProcessor.annotateInstallState(this.activity.pageResults);
                    if (this.activity.results == null || this.activity.results.length() == 0) {
                        this.activity.showNoResult();
                    } else {
                        this.activity.showResults();
                    }
                } else if ("0001".equals(json.getString("code"))) {
                    response = json.getString("data");
                    this.activity.pageResults = new JSONArray(response);
                    this.activity.results = this.activity.resultProcessor.annotateInstallState(this.activity.pageResults);
                    this.activity.showNoResult();
                }
            } catch (Exception e) {
                // A bad JSON body or a missing field lands here and is shown as no result, the
                // same as a null response.
                e.printStackTrace();
                this.activity.showNoResult();
            }
        } else {
            this.activity.showNoResult();
        }
    }
}
