/*
 * Asks the user API for a code on a worker thread and passes the reply to the login screen. A
 * reply that arrives in under a second is held back for one more second. The progress dialog
 * closes whether or not the call succeeds.
 */
package com.seldalio.main;

class GetCodeTask implements Runnable {

    final XcsLoginActivity activity;

    GetCodeTask(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            long waitStart = System.currentTimeMillis();
            String response = activity.extraInfo.postToUserApi("GetCode", activity.buildCodeRequest(null).toString());
            // The full 1000 ms is added, not just the remainder. A reply that takes 300 ms
            // therefore reaches handleCodeResponse after about 1300 ms.
            if (System.currentTimeMillis() - waitStart < 1000) {
                Thread.sleep(1000);
            }
            activity.handleCodeResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// This check sits outside the try, so an exception from the request or from
		// handleCodeResponse still closes the dialog.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
    }
}
