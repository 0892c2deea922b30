package com.sy.syvip.view.lists2;

import android.os.AsyncTask;

/**
 * Handles refresh and load more for RecommendListView. The result is always null, and all state
 * passes through the owner's fields.
 */
class RecommendLoadTask extends AsyncTask<Void, Void, String[]> {
	final RecommendListView owner;
	// 1 = load the next page, otherwise reload from the first page
	private int loadMode;
	
	public RecommendLoadTask(RecommendListView owner, int mode) {
		super();
		this.owner = owner;
		loadMode = mode;
	}
	
	/**
	 * Both modes take the same path here. A refresh that returns a null or empty first page also
	 * leads to refreshLayout.setLoadMoreEnabled(false).
	 */
	protected void postResult(String[] result) {
		super.onPostExecute(result);
		owner.adapter.setData(owner.dataList);
		owner.refreshLayout.finishLoadMore();
		if (owner.newData == null || owner.newData.length() == 0) {
			owner.refreshLayout.setLoadMoreEnabled(false);
		}		
	}	
	
	protected String[] loadInBackground(Void... arg0) {		
		try {
			if (loadMode == 1) {				
				// Load more stops once a page comes back null or empty. newData is cleared first
				// so that a non-"0000" reply cannot append the old page again.
				if (owner.newData != null && owner.newData.length() != 0) {
					owner.newData = null;
					owner.page ++;
					owner.loadData();
					if (owner.newData != null) {
						for (int i = 0; i < owner.newData.length(); i++) {
							try {
								owner.dataList.put(owner.newData.getJSONObject(i));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			} else {
				// Clearing first means a failed reload leaves dataList null instead of holding a
				// stale page.
				owner.newData = null;
				owner.page = 1;
				owner.loadData();
				owner.dataList = owner.newData;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		return null;
	}	

	@Override
	protected String[] doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		postResult(result);
	}

}
