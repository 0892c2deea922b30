/*
 * Runs one topic search for keyword and pageNumber, stores the results in both searchResults and
 * moreResults, and shows either the results view or the no-result view. Every failure path,
 * whether a null response, an unknown code or a parse error, ends in showNoResult.
 */
package com.sy.syvip.activity;

import org.json.JSONArray;
import org.json.JSONObject;

class TieziSearchLoader implements Runnable {

    final TieziSeachResultActivity activity;


    TieziSearchLoader(TieziSeachResultActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        String response = this.activity.dataTool.searchTopics(this.activity.keyword, this.activity.pageNumber);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    // Code "0000" also needs url.img. Without it, the catch shows the no-result
                    // view.
                    this.activity.searchText = json.getJSONObject("url").getString("img");
                    String data = json.getString("data");
                    // Both fields refer to the same array.
                    this.activity.searchResults = this.activity.moreResults = new JSONArray(data);
                    // On "0000", an empty data array still leads to the no-result view.
                    if (this.activity.searchResults != null && this.activity.searchResults.length() != 0) {
                        this.activity.showResults();
                    } else {
                        this.activity.showNoResult();
                    }
                } else if ("0001".equals(json.getString("code"))) {
                    // Code "0001" stores its data but always shows the no-result view, and
                    // searchText keeps its earlier value.
                    String data = json.getString("data");
                    this.activity.searchResults = this.activity.moreResults = new JSONArray(data);
                    this.activity.showNoResult();
                } else {
                    // Codes other than "0000" and "0001" change nothing and show the no-result view.
                    this.activity.showNoResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.showNoResult();
            }
        } else {
            this.activity.showNoResult();
        }

    }
}
