/*
 * Runs off the UI thread. It posts the feedback text through ApiClient, closes the progress dialog
 * on the UI thread, and then reads the reply.
 */
package com.sy.syvip.activity;

import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

/**
 * Sends the feedback text. The server's msg is shown; on "0000" the form closes.
 */
class FeedbackSubmitTask implements Runnable {
	final MsgAboutFeekActivity activity;

	FeedbackSubmitTask(MsgAboutFeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = new ApiClient(activity).feedBack(activity.feedbackEdit.getText().toString());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog closes before the reply is parsed, so it closes on failure too.
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.cancel();
				}
			}
		});
		try {
			JSONObject json = new JSONObject(result);
			AppUtils.showToast(activity, json.getString("msg"));
			if ("0000".equals(json.getString("code"))) {
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null or non-JSON reply, or one missing "msg" or "code", ends here.
			AppUtils.showToast(activity, "提交失败");
		}
	}
}
