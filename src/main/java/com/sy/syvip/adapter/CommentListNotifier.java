/*
 * Runnable that calls notifyDataSetChanged on its adapter; setData posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class CommentListNotifier implements Runnable {
	final CommentListAdapter owner;
	CommentListNotifier(CommentListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
