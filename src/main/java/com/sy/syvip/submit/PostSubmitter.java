/*
 * Starts the app's post requests off the UI thread, each submit method running a request runnable
 * on a new thread. The upload and multi-field variants first show a progress dialog, which their
 * runnable dismisses when finished. The context must be an Activity, because dialogs and callbacks
 * are posted with runOnUiThread.
 */
package com.sy.syvip.submit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.sy.syvip.callback.JsonCallback;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.tool.ApiClient;

public class PostSubmitter {
    ApiClient apiClient;
    /**
     * Written and closed only inside runnables posted to the UI thread, and it holds just the most
     * recent dialog.
     */
    ProgressDialog progressDialog;
    Context context;

    public PostSubmitter(Context context) {
        this.context = context;
        apiClient = new ApiClient(context);
    }

    /**
     * Posts the close step, so it can be called from the worker threads.
     */
    public void dismissProgress() {
        ((Activity)context).runOnUiThread(new DismissProgressRunnable(this));
    }

    /**
     * Likes run with no progress dialog; the runnable neither shows nor dismisses one.
     */
    public void submitLike(final String query, final VoidCallback callback) {
        new Thread(new RequestRunnable(this, query, callback)).start();
    }

    public void submitUpload(final String content, final String subject, final VoidCallback callback) {
        // Any earlier dialog is closed before a new one is shown, because the field can hold only
        // one. Both posts enter the UI queue in this order.
        dismissProgress();
        ((Activity)context).runOnUiThread(new ShowProgressDialogRunnable(this));
        new Thread(new UploadRunnable(this, content, subject, callback)).start();
    }

    public void submitMultiField(final String topicId, final String title, final String content, final String picUrl, 
    		final String extra, final JsonCallback callback) {
    	dismissProgress();
        ((Activity)context).runOnUiThread(new ShowProgressDialogAltRunnable(this));
		new Thread(new MultiFieldRequestRunnable(this, topicId, title, content, picUrl, extra, callback)).start();
	}
}
