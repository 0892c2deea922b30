package com.sy.syvip.fragment;

import android.os.AsyncTask;

/**
 * Loads FragmentHome list pages in the background: doInBackground hands off to fetchHomeData, and
 * onPostExecute hands off to applyResult on the UI thread.
 */
class HomeLoadTask extends AsyncTask<Void, Void, String[]> {
	final FragmentHome owner;
	private int type;

	public HomeLoadTask(FragmentHome home, int type) {
		super();
		owner = home;
		this.type = type;
	}

	// type 1 appends the next page, any other type reloads from page 1
	protected String[] fetchHomeData(Void[] params) {
		try {
			if (type == 1) {

				// A new page is fetched only if the previous fetch returned items. The page number
				// is incremented first, and owner.tmpList is then read as that page's items.
				if (owner.tmpList != null && owner.tmpList.length() != 0) {
					owner.page++;
					owner.loadHomeData(false);
					if (owner.tmpList != null) {

						for (int i = 0; i < owner.tmpList.length(); i++) {
							try {
								owner.homeList
										.put(owner.tmpList.getJSONObject(i));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				// Reload waits 300 ms, resets to page 1 and makes homeList the same array object
				// as tmpList.
				Thread.sleep(300L);
				owner.page = 1;
				owner.loadHomeData(false);
				owner.homeList = owner.tmpList;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For type 1, if the last fetch was null or empty, load-more is turned off; for example, an
	 * empty page 3 turns it off until the next refresh turns it back on.
	 */
	protected void applyResult(String[] result) {
		super.onPostExecute(result);
		owner.homeAdapter.setItems(owner.homeList);
		if (type == 1) {
			owner.refreshLayout.finishLoadMore();
			if (owner.tmpList == null || owner.tmpList.length() == 0) {
				owner.refreshLayout.setLoadMoreEnabled(false);
			}
		} else {
			owner.refreshLayout.finishRefresh();
			owner.refreshLayout.setLoadMoreEnabled(true);
		}
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return fetchHomeData(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		applyResult(result);
	}

}
