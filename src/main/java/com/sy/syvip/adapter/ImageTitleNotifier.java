/*
 * Runnable that refreshes owner's list; owner must be assigned before run is called.
 */
package com.sy.syvip.adapter;

class ImageTitleNotifier implements Runnable {
	ImageTitleAdapter owner;
	
	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
