// Stand-in for the WePay (JD/Wangyin) payment SDK (not served by any registry): an order to pay.
package com.wangyin.wepay;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    public String token;
    public String merchantNum;
    public String tradeNum;
    public String tradeName;
    public String tradeDescription;
    public String tradeTime;
    public int tradeAmount;
    public String currency;
    public String notifyUrl;
    public String merchantSign;
}
