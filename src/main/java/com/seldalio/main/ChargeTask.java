/*
 * Sends a charge request on a worker thread for a product name, pay type and djFlag. If the first
 * post returns null it retries once, then hands the reply and pay type to handleResponse.
 * Afterwards it schedules the activity's refreshRunnable two seconds later, even if a step threw.
 */
package com.seldalio.main;

class ChargeTask implements Runnable {
    final XcsPayActivity activity;
    final String productName;
    final int payType;
    final int djFlag;

    ChargeTask(XcsPayActivity xcsPayActivity, String str, int i, int i2) {
        this.activity = xcsPayActivity;
        this.productName = str;
        this.payType = i;
        this.djFlag = i2;
    }

    @Override
    public void run() {
        try {
            long used = System.currentTimeMillis();
            String res = this.activity.urlProvider.postToPayServer("chargeFormSDK", this.activity.buildChargeJson(this.productName, this.payType, this.djFlag).toString());
            // retry once when the first request got no response
            if (res == null) {
                res = this.activity.urlProvider.postToPayServer("chargeFormSDK", this.activity.buildChargeJson(this.productName, this.payType, this.djFlag).toString());
            }
            if (System.currentTimeMillis() - used < 1000) {
                // The sleep is a fixed second, so a reply that arrives after 300 ms is handled at
                // about 1300 ms.
                Thread.sleep(1000);
            }
            this.activity.handleResponse(res, this.payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.handler.postDelayed(this.activity.refreshRunnable, 2000);
    }
}
