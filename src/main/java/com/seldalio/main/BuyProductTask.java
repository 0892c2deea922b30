/*
 * Buys a product on a worker thread. It records a stats entry, posts the pay JSON for the chosen
 * product index to the pay server, and passes the reply to handleXmlResult. Whatever happens, it
 * ends by posting BuyProductDismissTask to close the progress dialog on the UI thread.
 */
package com.seldalio.main;

import org.json.JSONObject;

class BuyProductTask implements Runnable {
    final XcsPayActivity activity;
    final int productIndex;

    BuyProductTask(XcsPayActivity activity1, int i) {
        this.activity = activity1;
        this.productIndex = i;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "Xcs");
            // start and end both take the current time, so this entry marks a single instant
            // rather than a span.
            jsonObject.put("start", System.currentTimeMillis());
            jsonObject.put("end", System.currentTimeMillis());
            this.activity.statsReporter.addCollection(jsonObject);

            long used = System.currentTimeMillis();
            String body = XcsPayActivity.buildPayJson(this.activity, this.productIndex).toString();
            String resp = this.activity.urlProvider.postToPayServer("buyProduct", body);
            // keep the progress dialog visible for at least one second
            if (System.currentTimeMillis() - used < 1000) {
                Thread.sleep(1000);
            }
            XcsPayActivity.handleXmlResult(this.activity, resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.runOnUiThread(new BuyProductDismissTask(this));
    }
}
