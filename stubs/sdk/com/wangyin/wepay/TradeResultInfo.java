// Stand-in for the WePay (JD/Wangyin) payment SDK (not served by any registry): the result extra "payResult".
package com.wangyin.wepay;

import java.io.Serializable;

public class TradeResultInfo implements Serializable {
    /** 1 means paid. */
    public int resultStatus;
    public String token;
}
