/*
 * Builds a WeChat Pay request from an order JSON prepared by the server and sends it through the
 * WeChat SDK. It copies the partner, prepay id, nonce, timestamp and signature from the keys
 * mch_id, prepay_id, noncestr, timeStamp and sign. A missing key throws, the exception is printed,
 * and nothing is sent.
 */
package com.sy.syvip.paysdk;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxPayRequest {
	private JSONObject order;
	private Context context;

	public WxPayRequest(Context context, JSONObject order) {
		this.context = context;
		this.order = order;
	}

	public void pay() {
		try {
			final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
			PayReq req = new PayReq();
			req.appId = "YOUR_WX_APP_ID";
			req.partnerId = order.getString("mch_id");
			req.prepayId = order.getString("prepay_id");
			req.packageValue = "Sign=WXPay";
			req.nonceStr = order.getString("noncestr");
			req.timeStamp = order.getString("timeStamp");
			req.sign = order.getString("sign");
			// Registration happens before sendReq, in the same call.
			api.registerApp("YOUR_WX_APP_ID");
			api.sendReq(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
