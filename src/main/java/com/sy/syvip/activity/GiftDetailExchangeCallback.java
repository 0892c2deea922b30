/*
 * Starts the gift's download once the login dialog opened by GiftDetailExchangeListener completes.
 * It repeats that listener's immediate-start path with the same gift and vipId. Setting
 * downloadingGameId makes this download the active one for later clicks.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.VoidCallback;

/**
 * 礼包详情兑换回调
 */
class GiftDetailExchangeCallback implements VoidCallback {
    final GiftDetailExchangeListener parent;
    GiftDetailExchangeCallback(GiftDetailExchangeListener context){
        parent=context;
    }

    @Override
    public void onDone() {
        StartActivity.dataList.put(parent.gift);
        StartActivity.downloadingGameId = parent.vipId;
        StartActivity.dataTool.startDownload(parent.gift, parent.vipId);
        // The home-list refresh is skipped when StartActivity.instance is null.
        if (null != StartActivity.instance) {
            StartActivity.instance.setLoginState(true);
            StartActivity.instance.refreshHomeList();
        }
    }
}
