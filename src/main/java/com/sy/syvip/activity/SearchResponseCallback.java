/*
 * Parses a search text response and, when its code is "0000", posts SearchSuggestionUpdater to the
 * UI thread with the parsed object. A null text, unparsable JSON or any other code posts nothing;
 * exceptions only print a stack trace.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.StringCallback;

import org.json.JSONObject;

class SearchResponseCallback implements StringCallback {
    final SeachResultActivity activity;

    SearchResponseCallback(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void onText(String str) {
        if (str != null) {
            try {
                JSONObject json = new JSONObject(str);
                try {
                    if ("0000".equals(json.getString("code"))) {
                        this.activity.runOnUiThread(new SearchSuggestionUpdater(this, json));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
