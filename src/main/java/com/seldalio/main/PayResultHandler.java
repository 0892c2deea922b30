/*
 * Handles messages from AlipayPayTask on the handler's thread. It first clears the payer's
 * isPaying flag. For what 1 it parses the result and shows a success, pending or failure toast,
 * calling the payer's listener only on success with the result in a bundle. For what 2 it only
 * toasts the carried object.
 */
package com.seldalio.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PayResultHandler extends Handler {
    final AlipayPayer payer;

    PayResultHandler(AlipayPayer alipayPayer) {
        this.payer = alipayPayer;
    }

    @Override
    public void handleMessage(Message message) {
        // Cleared for every message, so a new payment can start after a failure or an unknown
        // message too.
        this.payer.isPaying = false;
        switch (message.what) {
            case 1:
                PayResult payResult = new PayResult((String) message.obj);
                String str = payResult.getResult();
                String str2 = payResult.getResultStatus();
                if (TextUtils.equals(str2, "9000")) {
                    ToastUtils.showToast(this.payer.context, "支付成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("data", str);
                    this.payer.listener.onResult(bundle);
                    return;
                } else if (TextUtils.equals(str2, "8000")) {
                    ToastUtils.showToast(this.payer.context, "支付结果确认中");
                    return;
                } else {
                    ToastUtils.showToast(this.payer.context, "支付失败");
                    return;
                }
            case 2:
                ToastUtils.showToast(this.payer.context, "检查结果为：" + message.obj);
                return;
            default:
                return;
        }
    }
}
