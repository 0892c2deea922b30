/*
 * Runnable that calls notifyDataSetChanged on its adapter; setData posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class ArticleCardNotifier implements Runnable {
	final ArticleCardAdapter owner;
	ArticleCardNotifier(ArticleCardAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
