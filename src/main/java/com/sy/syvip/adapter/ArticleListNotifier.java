/*
 * Runnable that calls notifyDataSetChanged on its adapter; setData posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class ArticleListNotifier implements Runnable {
	final ArticleListAdapter owner;
	ArticleListNotifier(ArticleListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
