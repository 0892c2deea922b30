/*
 * Starts one Alipay payment at a time. pay reads the order string and its signature from the JSON,
 * URL-encodes the signature, joins both with the sign type, and hands the result to
 * PayTaskRunnable on a new thread. The outcome comes back through the handler, whose
 * PayResultHandler clears paying and reports to callback.
 */
package com.sy.syvip.paysdk;

import android.content.Context;
import android.os.Handler;

import com.seldalio.main.BundleReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AlipayRequest {
	Handler handler;
	Context context;
	boolean paying = false;
	BundleReceiver callback;

	public AlipayRequest(Context context) {
		// Handler binds to the Looper of the constructing thread, so results are delivered on
		// whichever thread created this object.
		this.handler = new PayResultHandler(this);
		this.context = context;
	}

	protected String getSignType() {
		String sign_type = "sign_type=\"RSA\"";
		return sign_type;
	}

	public void pay(JSONObject order, BundleReceiver receiver) {
		// While a payment is in flight, later calls are ignored; only PayResultHandler clears the
		// flag.
		if (paying) {
			return;
		}
		paying = true;
		callback = receiver;
		String sign = null;
		String str = null;
		try {
			sign = order.getString("sign");
			str = order.getString("str");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// 完整的签名串
		String payInfo = str + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new PayTaskRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
