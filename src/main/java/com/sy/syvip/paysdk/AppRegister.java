/*
 * On each broadcast it receives, creates a WeChat API object for the context and registers the
 * same app ID that WxPayRequest uses.
 */
package com.sy.syvip.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
    }

}
