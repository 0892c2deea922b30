/*
 * Handles the right button on the paid screen. It builds the result bundle, finishes the activity
 * and calls launchGameOrDownload. It then records an Opnetext stats entry that runs from
 * resumeTime to now. A stats failure is only printed.
 */
package com.seldalio.main;

import android.view.View;

import org.json.JSONObject;

class PayedActionListener implements View.OnClickListener {
    final PayedViewSetupTask task;

    PayedActionListener(PayedViewSetupTask payedViewSetupTask) {
        this.task = payedViewSetupTask;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.buildResultBundle();
        this.task.activity.finish();
        this.task.activity.launchGameOrDownload();
        try {
            JSONObject statsJson = new JSONObject();
            statsJson.put("name", "Opnetext");
            statsJson.put("start", this.task.activity.resumeTime);
            statsJson.put("end", System.currentTimeMillis());
            this.task.activity.statsReporter.addCollection(statsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
