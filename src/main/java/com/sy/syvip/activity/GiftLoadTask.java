/*
 * Loads gift list pages for GiftActivity in the background and merges them into gameList, then
 * updates the adapter and refresh layout on the main thread. Mode 0 restarts at page 1 and
 * replaces gameList. Mode 1 fetches the next page and appends it. dataArray holds the last page
 * fetched, and an empty one ends paging.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

import org.json.JSONException;

/**
* 礼包列表任务
*/
class GiftLoadTask extends AsyncTask<Void, Void, String[]> {
    final GiftActivity activity;
    /**
     * Only 0 and 1 do any loading; other values fetch nothing and just finish the refresh UI.
     */
    private int loadMode; // 加载模式
		public GiftLoadTask(GiftActivity context1,int mode) {
			activity=context1;
			loadMode = mode;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			activity.adapter.setData(activity.gameList);
			activity.refreshLayout.finishLoadMore();
			activity.refreshLayout.finishRefresh();
			// Load-more stays off once a page comes back null or empty. For example, a page with 0
			// items turns it off.
			if (activity.dataArray == null
					|| activity.dataArray.length() == 0) {
				activity.refreshLayout.setLoadMoreEnabled(false);
			}
		}

		@Override
		protected String[] doInBackground(Void... arg0) {
			try {
				if (loadMode == 0) {
					// 下拉刷新: page 1 again, with the claimed marks re-read
					activity.pageIndex = 1;
					activity.fetchGiftList();
					activity.markClaimedGifts();
					// After a refresh, gameList becomes the page-1 array itself.
					activity.gameList = activity.dataArray;
				}
				if (loadMode == 1) {
					// An empty last page means there is no more data: the page index is not
					// advanced and nothing is fetched.
					if (activity.dataArray == null
							|| activity.dataArray.length() == 0) {
						return null;
					} else {
						activity.pageIndex++;
					}
					// dataArray is cleared first, so if fetchGiftList sets nothing it stays null.
					// The append loop then skips it and onPostExecute ends paging.
					activity.dataArray = null;
					activity.fetchGiftList();
                    activity.markClaimedGifts();
					if (activity.dataArray != null) {
						for (int i = 0; i < activity.dataArray.length(); i += 1) {
							try {
								activity.gameList.put(activity.dataArray
										.getJSONObject(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}
