/*
 * Worker-thread body for submitUpload that sends the content, subject and selected images through
 * addComments and parses the JSON answer. On code "0000" it shows a success toast and posts onDone
 * to the UI thread. Otherwise it shows the server's msg, or a no-result message when the answer is
 * null. The dialog opened by submitUpload is dismissed at the end whether or not an exception was
 * caught.
 */
package com.sy.syvip.submit;

import android.app.Activity;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.post.pic.PicSelection;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

class UploadRunnable implements Runnable {
    final PostSubmitter owner;
    final String content;
    final String subject;
    final VoidCallback callback;

    UploadRunnable(PostSubmitter owner, String content, String subject, VoidCallback callback) {
        this.owner = owner;
        this.content = content;
        this.subject = subject;
        this.callback = callback;
    }

    public void run() {
        try {
            // PicSelection.selectedImages is read when the thread runs, not when submitUpload was called.
            String jsonStr = owner.apiClient.addComments(content, subject, PicSelection.selectedImages);
            if(jsonStr != null) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A reply without "code" throws a JSONException caught below, which skips both the
                // toast and the callback.
                String code = jsonObject.getString("code");
                if("0000".equals(code)) {
                    AppUtils.showToast(owner.context, R.string.send_ok);
                    ((Activity)owner.context).runOnUiThread(new UploadCallbackRunnable(this));

                }else {
                    AppUtils.showToast(owner.context, jsonObject.getString("msg"));
                }
            }else {
                AppUtils.showToast(owner.context, R.string.noResultError);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so it runs on every path that returns normally from the request
        // and parsing steps.
        owner.dismissProgress();
    }
}
