/*
 * Runs the login step in the background. It records a UserLogin event in the local collection and
 * posts the login request to the user service. It then hands the response, possibly null, to the
 * activity and schedules LoginDismissTask on the UI thread.
 */
package com.seldalio.main;

import org.json.JSONObject;

class LoginRunnable implements Runnable {

    final XcsLoginActivity activity;

    LoginRunnable(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
        	JSONObject value1 = new JSONObject();
            value1.put("name", "UserLogin");
            value1.put("start", System.currentTimeMillis());
            value1.put("end", System.currentTimeMillis());
            activity.localStore.addCollection(value1);
            
            long waitStart = System.currentTimeMillis();
            String response = activity.extraInfo.postToUserApi("UserLogin", activity.buildLoginRequest().toString());
            // Sleeps a full second whenever the call took under a second. For example, a 300 ms
            // reply gives roughly 1300 ms in total.
            if (System.currentTimeMillis() - waitStart < 1000) {
                Thread.sleep(1000);
            }
            activity.handleLoginResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the dismiss task is scheduled even after an exception.
        activity.runOnUiThread(new LoginDismissTask(this));
    }
}
