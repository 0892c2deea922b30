/*
 * Runs one paging step for HuodongListView off the UI thread and settles the refresh layout
 * afterwards. Mode 1 appends the next page to allData; any other mode reloads page 1 and replaces
 * allData. The background step returns null on every path, so onPostExecute works only from the
 * owner's fields, not from its argument.
 */
package com.sy.syvip.view.lists;

import android.os.AsyncTask;

class HuodongLoadTask extends AsyncTask<Void, Void, String[]> {

	final HuodongListView owner;
	private int mode;

	public HuodongLoadTask(HuodongListView owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
	}

	protected void onResult(String[] result) {
		super.onPostExecute(result);
		owner.adapter.setData(owner.allData);
		if (mode == 1) {
			owner.refreshLayout.finishLoadMore();
			if (owner.pageData == null || owner.pageData.length() == 0) {
				owner.refreshLayout.setLoadMoreEnabled(false);
			}
		} else {
			owner.refreshLayout.finishRefresh();
			owner.refreshLayout.setLoadMoreEnabled(true);
		}
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadInBackground(params);
	}

	protected String[] loadInBackground(Void... params) {
		try {
			if (mode == 1) {
				// A null or empty last page makes this return before any request; onResult then
				// switches load-more off.
				if (owner.pageData == null || owner.pageData.length() == 0) {
					return null;
				}
				owner.pageData = null;
				owner.pageIndex++;
				owner.loadPage();
				if (owner.pageData != null) {
					for (int i = 0; i < owner.pageData.length(); i++) {
						try {
							owner.allData.put(owner.pageData.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				owner.pageData = null;
				owner.pageIndex = 1;
				owner.loadPage();
				owner.allData = owner.pageData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		onResult(result);
	}
}
