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

        // Searches keyword at pageNumber. searchResults and moreResults end up as the same array.
        String response = this.activity.dataTool.searchTopics(this.activity.keyword, this.activity.pageNumber);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    // Code "0000" also needs url.img. Without it, the catch hides the loading
                    // view.
                    this.activity.searchText = json.getJSONObject("url").getString("img");
                    String data = json.getString("data");
                    this.activity.searchResults = this.activity.moreResults = new JSONArray(data);
                    if (this.activity.searchResults != null && this.activity.searchResults.length() != 0) {
                        this.activity.showEmptyState();
                    } else {
                        this.activity.hideLoading();
                    }
                } else if ("0001".equals(json.getString("code"))) {
                    String data = json.getString("data");
                    this.activity.searchResults = this.activity.moreResults = new JSONArray(data);
                    this.activity.hideLoading();
                } else {
                    // Codes other than "0000" and "0001" change nothing and only hide the loading view.
                    this.activity.hideLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.hideLoading();
            }
        } else {
            this.activity.hideLoading();
        }

    }
}
