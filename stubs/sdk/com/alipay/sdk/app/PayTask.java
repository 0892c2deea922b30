// Stand-in for the Alipay SDK PayTask (not served by any registry): always answers unpaid (6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer every pay() call gives; unpaid. Only a test's own call may change it. */
    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    /** A test may set this to change the answer; null (the default) means {@link #UNPAID}. */
    public static volatile String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the real call would (callers run it off the main thread), but never pays. */
    public String pay(String orderInfo) {
        // orderInfo is ignored, unlike in Alipay's PayTask, which sends the order to Alipay.
        String r = testResult;
        return r != null ? r : UNPAID;
    }
}
