/*
 * Loads the sign screen's data in two calls, the sign list and page 1 of hot games, and stores
 * each result in the activity and its adapters. If both were fast it waits briefly, then asks the
 * activity to update its UI. Each response is parsed on its own, so a failure in the first leaves
 * the second call untouched.
 */
package com.sy.syvip.activity;

import org.json.JSONException;
import org.json.JSONObject;

class SignDataLoader implements Runnable {

    final SignActivity activity;


    SignDataLoader(SignActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        long startTime = System.currentTimeMillis();
        String response = this.activity.apiClient.getSignList();
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    // Only a "0000" code replaces taskData, signUrl and rewardUrl; with any other
                    // code the earlier values stay.
                    this.activity.taskData = json.getJSONArray("data");
                    this.activity.taskAdapter.setSignData(this.activity.taskData);
                    this.activity.signUrl = json.getString("content");
                    this.activity.rewardUrl = json.getString("desc");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not the sign list call succeeded.
        String rewardResponse = this.activity.apiClient.getHotGamesOfSign(1);
        if (rewardResponse != null) {
            try {
                JSONObject json = new JSONObject(rewardResponse);
                if ("0000".equals(json.getString("code"))) {
                    this.activity.rewardData = json.getJSONArray("data");
                    this.activity.rewardAdapter.setGames(this.activity.rewardData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // keep the loading indicator visible for a moment on fast responses
        try {
            // Example: a 300 ms load sleeps 500 ms more, while a 1200 ms load doesn't sleep at
            // all.
            if (System.currentTimeMillis() - startTime < 1000L) {
                Thread.sleep(500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not either response succeeded.
        this.activity.updateSignUi();
    }
}
