/*
 * Worker-thread body for submitLike that calls addLikes with the query and parses the JSON answer.
 * On code "0000" it posts the callback's onDone to the UI thread. Otherwise it shows the server's
 * msg, or a call-error message when the answer is null. Exceptions are printed and swallowed.
 */
package com.sy.syvip.submit;

import android.app.Activity;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

class RequestRunnable implements Runnable {
    final PostSubmitter owner;
    final String query;
    final VoidCallback callback;

    RequestRunnable(PostSubmitter owner, String query, VoidCallback callback) {
        this.owner = owner;
        this.query = query;
        this.callback = callback;
    }

    public void run() {
        try {
            String result = owner.apiClient.addLikes(query);
            if(result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // A missing "code" throws inside the try, so the exception is printed and neither
                // a toast nor the callback follows.
                String code = jsonObject.getString("code");
                if("0000".equals(code)) {
                    ((Activity)owner.context).runOnUiThread(new SuccessCallbackRunnable(this));
                }else {
                    AppUtils.showToast(owner.context, jsonObject.getString("msg"));
                }
            }else {
                AppUtils.showToast(owner.context, R.string.callError);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
