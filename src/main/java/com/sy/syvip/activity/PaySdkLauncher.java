/*
 * Builds a WxPayRequest from the BuyActivity and the payment JSON given at construction and calls
 * pay on it, so each run creates a fresh request object.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

// 使用支付信息发起支付请求
class PaySdkLauncher implements Runnable
{
    final JSONObject payInfo;
    final BuyActivity activity;

    PaySdkLauncher(BuyActivity activity, JSONObject payInfo)
    {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run()
    {
        // 创建支付请求实例，并调用pay()发起支付
        com.sy.syvip.paysdk.WxPayRequest payRequest = new com.sy.syvip.paysdk.WxPayRequest(activity, payInfo);
        payRequest.pay();
    }
}
