/*
 * Runs one Alipay payment on a worker thread and returns the SDK's raw result string to the
 * payer's handler as a message whose what is 1, which PayResultHandler then reads.
 */
package com.seldalio.main;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final AlipayPayer payer;
    final String payInfo;

    AlipayPayTask(AlipayPayer alipayPayer, String str) {
        this.payer = alipayPayer;
        this.payInfo = str;
    }

    @Override
    public void run() {
        String pay = new PayTask((Activity) this.payer.context).pay(this.payInfo);
        Message message = new Message();
        message.what = 1;
        message.obj = pay;
        this.payer.handler.sendMessage(message);
    }
}
