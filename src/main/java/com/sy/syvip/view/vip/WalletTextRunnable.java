/*
 * Posted by WalletView.refreshBalance to rewrite only the two amount labels from walletData on the
 * UI thread.
 */
package com.sy.syvip.view.vip;

class WalletTextRunnable implements Runnable {

    final WalletView owner;

    WalletTextRunnable(WalletView wView) {
        this.owner = wView;
    }

    @Override
    public void run() {
        this.owner.balanceText.setText("￥" + this.owner.walletData.getCoupon());
        this.owner.totalText.setText("￥" + this.owner.walletData.getBalance());
    }
}
