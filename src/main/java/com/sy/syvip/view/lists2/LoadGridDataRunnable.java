/*
 * Background loader for CategoryGridView: requests page 1 for the grid's type, keeps the data
 * array of a "0000" response, pads fast responses, then hands off to showList even after a
 * failure.
 */
package com.sy.syvip.view.lists2;

import org.json.JSONObject;

class LoadGridDataRunnable implements Runnable {
	final CategoryGridView owner;
	
	LoadGridDataRunnable(CategoryGridView obj) {
		owner = obj;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		
		try {
			String data = owner.httpClient.getTopicsOfPlat(1, owner.type, 3);
			if (data != null) {
				JSONObject rootObj = new JSONObject(data);
				if ("0000".equals(rootObj.getString("code"))) {
					owner.data = rootObj.getJSONArray("data");
				}
			}
			
			// e.g. a 300 ms request gets a 500 ms sleep, about 800 ms in total; a 1200 ms one gets
			// none.
			long time = System.currentTimeMillis() - start;
			
			// keep the loading animation visible for a moment on fast responses
			if (time < 1000)
				Thread.sleep(500);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		owner.showList();
	}

}
