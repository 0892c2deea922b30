/*
 * Loads the detail page's data: game info always, and the related-game list only for a logged-in
 * user. The parsed parts are stored on the activity before refreshUi is called. Parse failures are
 * printed and leave the affected fields as they were.
 */
package com.sy.syvip.activity;

import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MainDetailLoadRunnable implements Runnable {
    final MainDetailActivity activity;

    MainDetailLoadRunnable(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        long startTs = System.currentTimeMillis();
        String storedData = activity.dataHelper.getGameInfo(activity.gameId);
        if (StartActivity.userId != null) {
            String storedGame = activity.dataHelper.getGiftList(activity.gameId, 1);
            if (storedGame != null) {
                try {
                    JSONObject gameOut = new JSONObject(storedGame);
                    if ("0000".equals(gameOut.getString("code"))) {
                        String avaGame = gameOut.getString("data");
                        // Empty sub-arrays are stripped before parsing, e.g. "[[],{...}]" becomes
                        // "[{...}]".
                        if (avaGame.contains("[],")) {
                            avaGame = avaGame.replace("[],", "");
                        }
                        activity.relatedGames = new JSONArray(avaGame);
                    } else {
                        // A code other than "0000" shows the server's msg and leaves relatedGames
                        // unchanged.
                        AppUtils.showToast(activity, gameOut.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (storedData != null) {
            try {
                JSONObject dataOut = new JSONObject(storedData);
                if ("0000".equals(dataOut.getString("code"))) {
                    activity.gameJson = dataOut.getJSONObject("data");
                    activity.gameIconUrl = activity.gameJson.getString("icon");
                    activity.tagArray = dataOut.getJSONArray("screen");
                    // markStatus replaces gameJson with the object it returns; the icon and
                    // screenshots were already read from the raw data above.
                    activity.gameJson = activity.cacheCleaner.markStatus(activity.gameJson);
                    JSONObject picSite = dataOut.getJSONObject("url");
                    // The image host from url.img is kept in gameCategory and later passed to the
                    // screenshot viewer.
                    activity.gameCategory = picSite.getString("img");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Fast loads get a 500 ms pause, e.g. 300 ms of loading ends near 800 ms; loads of 2 s
            // or more continue at once.
            if (System.currentTimeMillis() - startTs < 2000) {

                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.refreshUi();
    }
}
