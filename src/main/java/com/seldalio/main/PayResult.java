/*
 * Splits the answer on ";" and keeps only the resultStatus and result values; memo and any other
 * part are dropped.
 */
package com.seldalio.main;

import android.text.TextUtils;

/**
 * Alipay's answer string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // An empty or null answer leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // This test must come before the "result" test, because "resultStatus" also starts
            // with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // Takes the text between "key={" and the last "}" of the part, so "result={ok}" gives
        // "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
