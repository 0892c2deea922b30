/*
 * Runs on the UI thread to add each "name" from the response's data array to the activity's
 * history list. It then builds a new suggestion adapter over that list and attaches it to
 * searchInput.
 */
package com.sy.syvip.activity;

import android.widget.ArrayAdapter;

import com.sy.syvip.R;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchSuggestionUpdater implements Runnable {
    final SearchResponseCallback owner;
    final JSONObject response;

    SearchSuggestionUpdater(SearchResponseCallback searchResponseCallback, JSONObject response) {
        this.owner = searchResponseCallback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONArray array = this.response.getJSONArray("data");
            // An empty array changes nothing. Names are appended to history, so the same data
            // delivered twice adds each name twice.
            if (array != null && array.length() != 0) {
                int i = 0;
                while (i < array.length()) {
                    this.owner.activity.history.add(array.getJSONObject(i).getString("name"));
                    i++;
                }
                this.owner.activity.suggestionAdapter = new ArrayAdapter<>(this.owner.activity, R.layout.home_search, R.id.home_keyword, this.owner.activity.history);
                this.owner.activity.searchInput.setAdapter(this.owner.activity.suggestionAdapter);
                this.owner.activity.suggestionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
