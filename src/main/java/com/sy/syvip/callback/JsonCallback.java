/*
 * Callback contract that delivers one JSON object payload to its listener.
 */
package com.sy.syvip.callback;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(JSONObject payload);
}
