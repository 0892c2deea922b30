/*
 * Pages the post list in the background: doInBackground delegates to loadInBackground, and
 * onPostExecute to postResult on the UI thread. Load-more fetches only while the previous page was
 * non-empty and appends its rows to dataList; refresh resets page to 1 and replaces dataList
 * outright.
 */
package com.sy.syvip.view.lists2;

import android.os.AsyncTask;

class PostLoadTask extends AsyncTask<Void, Void, String[]> {
	final PostListView owner;
	// 1 = load the next page, otherwise reload from the first page
	private int loadMode;
	
	public PostLoadTask(PostListView owner, int mode) {
		super();
		this.owner = owner;
		loadMode = mode;
	}
	
	/**
	 * Runs on the UI thread after the load. In mode 1, a null or empty pageData leads to
	 * refreshLayout.setLoadMoreEnabled(false).
	 */
	protected void postResult(String[] result) {
		super.onPostExecute(result);
		owner.adapter.setData(owner.dataList);
		if (loadMode == 1) {
			owner.refreshLayout.finishLoadMore();
			if (owner.pageData == null || owner.pageData.length() == 0) {
				owner.refreshLayout.setLoadMoreEnabled(false);
			}
		} else {
			owner.refreshLayout.finishRefresh();
			owner.refreshLayout.setLoadMoreEnabled(true);
		}
	}	
	
	protected String[] loadInBackground(Void... arg0) {		
		try {
			if (loadMode == 1) {				
				// e.g. with page 2 holding 10 rows, page becomes 3; if 4 rows come back dataList
				// grows by 4, and an empty page 4 later stops further fetching.
				if (owner.pageData != null && owner.pageData.length() != 0) {
					owner.pageData = null;
					owner.page ++;
					owner.loadData();
					if (owner.pageData != null) {
						for (int i = 0; i < owner.pageData.length(); i++) {
							try {
								owner.dataList.put(owner.pageData.getJSONObject(i));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			} else {
				owner.pageData = null;
				owner.page = 1;
				owner.loadData();
				owner.dataList = owner.pageData;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		// The result is always null and postResult doesn't read it.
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
