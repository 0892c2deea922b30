/*
 * Fetches the selected tab's list off the UI thread and stores it in the TabListView field for
 * that page: 1 fills dataArray, 2 cachedArray, anything else extraArray. updateList runs
 * afterwards on success and failure alike.
 */
package com.sy.syvip.view.lists;

import org.json.JSONObject;

class LoadTabDataRunnable implements Runnable {
	final TabListView owner;
	
	LoadTabDataRunnable(TabListView obj) {
		owner = obj;
	}

	@Override
	public void run() {
		// Read once, so a tab switch during the request can't redirect the result to another
		// field.
		final int page = owner.pageIndex;
		try {
			String data = null;
			if (page == 1)
				data = owner.apiClient.getCaiShenBang();	
			else if (page == 2)
				data = owner.apiClient.getTuHaoBang();
			else
				data = owner.apiClient.getRenqiBang();
			
			if (data != null) {
				JSONObject rootObj = new JSONObject(data);
				if ("0000".equals(rootObj.getString("code"))) {
					if (page == 1)
						owner.dataArray = rootObj.getJSONArray("data");
					else if (page == 2)
						owner.cachedArray = rootObj.getJSONArray("data");
					else
						owner.extraArray = rootObj.getJSONArray("data");
				}
				// Read even when code isn't "0000"; a missing url object throws, and the catch
				// then nulls this page's array even if it was just set.
				JSONObject rightObj = rootObj.getJSONObject("url");
				owner.title = rightObj.getString("img");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (page == 1)
				owner.dataArray = null;
			else if (page == 2)
				owner.cachedArray = null;
			else
				owner.extraArray = null;
		}		
		owner.updateList();		
	}
	
}
