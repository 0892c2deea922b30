/*
 * Performs the UserAuth call on a worker thread. It records a stats entry, posts the manager's
 * login parameters to the user API, and lets handleLoginResponse process the reply. The dialog is
 * dismissed on the UI thread even if a step throws.
 */
package com.seldalio.main;

import org.json.JSONObject;

class UserAuthTask implements Runnable {
    final SdkLoginManager manager;

    UserAuthTask(SdkLoginManager sdkLoginManager) {
        this.manager = sdkLoginManager;
    }

    @Override
    public void run() {
        try {
            JSONObject statsJson = new JSONObject();
            statsJson.put("name", "UserAuth");
            statsJson.put("start", System.currentTimeMillis());
            statsJson.put("end", System.currentTimeMillis());
            this.manager.storage.addCollection(statsJson);
            long used = System.currentTimeMillis();
            String resp_txt = this.manager.network.postToUserApi("UserAuth", this.manager.buildLoginParams().toString());
            // keep the login dialog visible for at least one second
            if (System.currentTimeMillis() - used < 1000) {
                // A fixed one-second sleep, so a reply after 400 ms is handled at about 1400 ms.
                Thread.sleep(1000);
            }
            this.manager.handleLoginResponse(resp_txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLoginManager.activity.runOnUiThread(new AuthDialogDismissTask(this));
    }
}
