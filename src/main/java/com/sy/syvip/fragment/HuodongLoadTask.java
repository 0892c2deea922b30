/*
 * Loads the fragment's list in the background, then updates its adapter and refresh layout. Type 1
 * fetches the next page and appends its items to huodongList; any other type restarts at page 1
 * and replaces huodongList with that page. The code relies on loadDataList leaving the fetched
 * page in dataList, which onPostExecute checks again to decide whether load-more stays on.
 */
package com.sy.syvip.fragment;

import android.os.AsyncTask;

class HuodongLoadTask extends AsyncTask<Void, Void, String[]> {

	final FragmentHuodong huodong;

	private int type;

	public HuodongLoadTask(FragmentHuodong huodong, int type) {
		this.huodong = huodong;
		this.type = type;
	}

	@Override
	protected String[] doInBackground(Void... arg0) {
		try {
			if (type == 1) {
				// A null or empty previous page ends paging: nothing is fetched, and onPostExecute
				// then turns load-more off.
				if (huodong.dataList == null || huodong.dataList.length() == 0) {
					// no more
				} else {
					huodong.dataList = null;
					huodong.page++;
					huodong.loadDataList();
					if (huodong.dataList != null) {
						for (int i = 0; i < huodong.dataList.length(); i++) {
							try {
								huodong.huodongList.put(huodong.dataList.getJSONObject(i));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				huodong.dataList = null;
				huodong.page = 1;
				huodong.loadDataList();
				huodong.huodongList = huodong.dataList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		huodong.huodongAdapter.setData(huodong.huodongList);
		if (type == 1) {
     		huodong.refreshLayout.finishLoadMore();
			if (huodong.dataList == null || huodong.dataList.length() == 0) {
				huodong.refreshLayout.setLoadMoreEnabled(false);
			}
		} else {
			huodong.refreshLayout.finishRefresh();
			huodong.refreshLayout.setLoadMoreEnabled(true);
		}
	}
}
