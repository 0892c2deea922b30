/*
 * Posted by WalletView.reload to the UI thread. It rewrites both amounts, gives items to the
 * adapter, ends the refresh and turns load more back on after LoadMoreTask may have turned it off.
 */
package com.sy.syvip.view.vip;

class WalletRefreshRunnable implements Runnable {

    final WalletView owner;

    WalletRefreshRunnable(WalletView wv) {
        this.owner = wv;
    }

    @Override
    public void run() {
        this.owner.balanceText.setText("￥" + this.owner.walletData.getCoupon());
        this.owner.totalText.setText("￥" + this.owner.walletData.getBalance());
        this.owner.adapter.setItems(this.owner.items);
        this.owner.refreshLayout.finishRefresh();
        this.owner.refreshLayout.setLoadMoreEnabled(true);
    }
}
