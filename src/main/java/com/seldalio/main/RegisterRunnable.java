/*
 * Runs the registration step in the background. It logs a UserReg event to the local collection
 * and posts the register request, built with a null argument, to the user service. It passes the
 * response to the activity, then cancels the progress dialog if it is showing.
 */
package com.seldalio.main;

import org.json.JSONObject;

class RegisterRunnable implements Runnable {

    final XcsLoginActivity activity;

    RegisterRunnable(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
			JSONObject value1 = new JSONObject();
            value1.put("name", "UserReg");
            value1.put("start", System.currentTimeMillis());
            value1.put("end", System.currentTimeMillis());
            activity.localStore.addCollection(value1);
            
            long waitStart = System.currentTimeMillis();
            String response = activity.extraInfo.postToUserApi("UserReg", activity.buildRegisterRequest(null).toString());
            // Sleeps a full second whenever the call took under a second, so the step lasts at
            // least about one second.
            if (System.currentTimeMillis() - waitStart < 1000) {
                Thread.sleep(1000);
            }
            activity.handleRegisterResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Runs after the try, so the dialog is also cancelled on failure. The cancel happens on
		// the calling thread, not through runOnUiThread.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
    }
}
