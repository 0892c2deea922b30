/*
 * Runs one QzListView paging step off the UI thread and ends the load-more indicator afterwards.
 * Mode 1 fetches the next page and appends its rows to dataArray; any other mode reloads page 1
 * into dataArray. Load-more is switched off once the latest page comes back null or empty.
 */
package com.sy.syvip.view.lists;

import android.os.AsyncTask;

class QzLoadTask extends AsyncTask<Void, Void, String[]> {

	final QzListView owner;
	private int mode;

	public QzLoadTask(QzListView owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
	}

	protected void onResult(String[] result) {
		super.onPostExecute(result);
		owner.adapter.setData(owner.dataArray, owner.imageUrl);
		owner.refreshLayout.finishLoadMore();
		if (owner.newDataArray == null || owner.newDataArray.length() == 0) {
			owner.refreshLayout.setLoadMoreEnabled(false);
		}
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadInBackground(params);
	}

	protected String[] loadInBackground(Void... params) {
		try {
			if (mode == 1) {
				if (owner.newDataArray == null
						|| owner.newDataArray.length() == 0) {
					return null;
				}
				owner.newDataArray = null;
				owner.pageIndex++;
				owner.loadData();
				if (owner.newDataArray != null) {
					for (int i = 0; i < owner.newDataArray.length(); i++) {
						try {
							// Each row is converted separately, so a failing row is skipped
							// without dropping the rest of the page. dataArray must already be
							// non-null here.
							owner.dataArray.put(owner.newDataArray
									.getJSONObject(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				owner.newDataArray = null;
				owner.pageIndex = 1;
				owner.loadData();
				owner.dataArray = owner.newDataArray;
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
