/*
 * Fills QzDetailActivity's detailJson, circleId, circleName and itemArray from the intent and one
 * getTopicsOfPlat call, then hands control to refreshPages.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

/**
 * Runs on a worker thread. Reads the circle passed as "gamedetail" and its image base "img", then
 * loads the first page of the circle's posts (list type 1). Fields keep their earlier values when a
 * reply does not parse with code "0000".
 */
class QzDetailLoadTask implements Runnable {
	final QzDetailActivity owner;

	QzDetailLoadTask(QzDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		try {
			// A missing or malformed "gamedetail" extra throws here, which skips the request and
			// leaves every field as it was.
			owner.detailJson = new JSONObject(owner.getIntent().getStringExtra("gamedetail"));
			owner.circleId = owner.detailJson.getInt("id");
			// The pages take circleName as the image base of their rows.
			owner.circleName = owner.getIntent().getStringExtra("img");
			// A null reply leaves itemArray untouched. A reply that is not JSON, or has no "code",
			// throws and reaches the catch below.
			String responseDataText = owner.helper.getTopicsOfPlat(1, owner.circleId, 1);
			if (responseDataText != null) {
				JSONObject json = new JSONObject(responseDataText);
				if ("0000".equals(json.getString("code"))) {
					owner.itemArray = json.getJSONArray("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always reached, so the pages are built even when the request failed.
		owner.refreshPages();
	}
}
