/*
 * Worker-thread body for submitMultiField that sends the reply fields through the ApiClient and
 * parses the JSON answer. On code "0000" it shows a success toast and posts the "data" object to
 * the JsonCallback on the UI thread. Otherwise it shows the server's msg, or a no-result message
 * when the answer is null. The progress dialog is dismissed at the end whether or not an exception
 * was caught.
 */
package com.sy.syvip.submit;

import android.app.Activity;

import com.sy.syvip.R;
import com.sy.syvip.callback.JsonCallback;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

class MultiFieldRequestRunnable implements Runnable {
    final PostSubmitter owner;
    final String topicId, title, content, picUrl, extra;
    final JsonCallback callback;

    MultiFieldRequestRunnable(PostSubmitter owner, String topicId, String title, String content, String picUrl,
                              String extra, JsonCallback callback) {
        this.owner = owner;
        this.topicId = topicId;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.extra = extra;
        this.callback = callback;
    }

    public void run() {
        try {
            String jsonStr = owner.apiClient.addReply(topicId, title, content, picUrl, extra);
            if(jsonStr != null) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A reply without "code", or a success without "data", throws a JSONException that
                // is caught below; the callback is then skipped but the dialog still closes.
                String code = jsonObject.getString("code");
                if("0000".equals(code)) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    AppUtils.showToast(owner.context, R.string.send_ok);
                    ((Activity)owner.context).runOnUiThread(new ResultCallbackRunnable(this, data));
                }else {
                    AppUtils.showToast(owner.context, jsonObject.getString("msg"));
                }
            }else {
                AppUtils.showToast(owner.context, R.string.noResultError);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the dialog opened by submitMultiField closes on success, on
        // failure codes and after caught exceptions.
        owner.dismissProgress();
    }
}
