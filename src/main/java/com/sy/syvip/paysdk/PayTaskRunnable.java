/*
 * Runs on the worker thread that AlipayRequest.pay starts. The blocking PayTask.pay call returns
 * the result string, which is posted to the owner's handler as a what 1 message.
 */
package com.sy.syvip.paysdk;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable implements Runnable {
	final String payInfo;
	final AlipayRequest owner;

	PayTaskRunnable(AlipayRequest owner, String payInfo) {
		this.owner = owner;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask((Activity) owner.context);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
