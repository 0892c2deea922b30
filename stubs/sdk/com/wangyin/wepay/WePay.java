// Stand-in for the WePay (JD/Wangyin) payment SDK (not served by any registry): never pays.
package com.wangyin.wepay;

import android.app.Activity;

public class WePay {
    private WePay() {}

    /**
     * The real SDK opens its pay screen and returns null, or an error text when it cannot start.
     * This one opens nothing and pays nothing; the caller's onActivityResult is never reached,
     * so no "payResult" with resultStatus 1 is ever delivered.
     */
    public static String pay(Activity activity, TradeInfo tradeInfo, int requestCode) {
        return null;
    }
}
