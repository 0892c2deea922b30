/*
 * Switches the activity to the paid layout, looked up by name through sdkManager. It wires the
 * left button to PayedCloseListener and the right button to PayedActionListener, then broadcasts
 * an update intent with state 2. A failed broadcast is only printed and does not undo the layout
 * change.
 */
package com.seldalio.main;

import android.content.Intent;

class PayedViewSetupTask implements Runnable {
    final XcsPayActivity activity;

    PayedViewSetupTask(XcsPayActivity xcsPayActivity) {
        this.activity = xcsPayActivity;
    }

    @Override
    public void run() {
        this.activity.setContentView(this.activity.sdkManager.getLayoutId("xcs_payed_vertical"));
        this.activity.findViewById(this.activity.sdkManager.getIdId("ok_pay_l")).setOnClickListener(new PayedCloseListener(this));
        this.activity.findViewById(this.activity.sdkManager.getIdId("ok_pay_r")).setOnClickListener(new PayedActionListener(this));
        try {
            Intent intent = new Intent("android.intent.action.xiaocaishen_updata");
            intent.putExtra("state", 2);
            this.activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
