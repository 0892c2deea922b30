/*
 * Starts an Alipay payment from a server-signed order. pay reads the order string and the
 * signature from the JSON, URL-encodes the signature, and appends it and the sign type to the
 * order. It then runs AlipayPayTask on a new thread. The result comes back through
 * PayResultHandler, which clears isPaying and calls the stored listener, so only one payment can
 * run at a time.
 */
package com.seldalio.main;

import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AlipayPayer {
    BundleReceiver listener;
    /**
     * Set by pay and cleared by PayResultHandler; while it is true, further pay calls do nothing.
     */
    boolean isPaying;
    Handler handler;
    Context context;

    protected AlipayPayer(Context context) {
        this.isPaying = false;
        this.handler = new PayResultHandler(this);
        this.context = context;
    }

    protected String getSignType() {
        return "sign_type=\"RSA\"";
    }

    protected void pay(JSONObject jsonObject, BundleReceiver bundleReceiver) {
        if (!this.isPaying) {
            this.isPaying = true;
            this.listener = bundleReceiver;
            String str = null;
            String str2 = null;
            try {
                str = jsonObject.getString("sign");
                str2 = jsonObject.getString("str");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                str = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            // For example, str a=1 and sign x produce a=1&sign="x"&sign_type="RSA".
            new Thread(new AlipayPayTask(this, str2 + "&sign=\"" + str + "\"&" + getSignType())).start();
        }
    }
}
