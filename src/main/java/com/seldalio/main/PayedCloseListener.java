/*
 * Closes the paid screen by calling buildResultBundle and then finishing the activity, without the
 * launch step that the other button adds.
 */
package com.seldalio.main;

import android.view.View;

class PayedCloseListener implements View.OnClickListener {
    final PayedViewSetupTask task;

    PayedCloseListener(PayedViewSetupTask payedViewSetupTask) {
        this.task = payedViewSetupTask;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.buildResultBundle();
        this.task.activity.finish();
    }
}
