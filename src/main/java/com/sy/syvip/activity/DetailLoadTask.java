/*
 * Reads the message id from the detail JSON, then shows the detail.
 */
package com.sy.syvip.activity;

/**
 * The detail is the message handed over in "info"; its id is kept for the delete action.
 */
class DetailLoadTask implements Runnable {
	final MsgDetailActivity activity;

	DetailLoadTask(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// If "id" is missing or not a number, messageId keeps its previous value, and
			// showDetail still runs.
			activity.messageId = activity.detailJson.getInt("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.showDetail();
	}
}
