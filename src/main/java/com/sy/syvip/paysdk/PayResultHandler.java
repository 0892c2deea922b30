/*
 * Turns Alipay outcomes into toasts and a callback on the handler's thread. Every message first
 * clears owner.paying so a new payment can start. For what 1, the raw result string is parsed by
 * PayResult. Only the success status sends a Bundle with code "0000" to owner.callback; pending
 * and failed statuses only show a toast. What 2 shows its object as text.
 */
package com.sy.syvip.paysdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.seldalio.main.PayResult;
import com.seldalio.main.ToastUtils;

class PayResultHandler extends Handler {

	final AlipayRequest owner;

	PayResultHandler(AlipayRequest owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.paying = false;
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtils.showToast(owner.context, "支付成功");
				Bundle data = new Bundle();
				data.putString("code", "0000");
				// callback was stored in pay before the worker thread started, so it is already
				// set when this runs.
				owner.callback.onResult(data);
			} else {
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showToast(owner.context, "支付结果确认中");
				} else {
					// 其他值判断为支付失败
					ToastUtils.showToast(owner.context, "支付失败");
				}
			}
			break;
		}
		case 2: {
			ToastUtils.showToast(owner.context, "检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}
	}

}
