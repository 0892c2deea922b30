package com.sy.syvip.fragment;

/**
 * Marks each item in homeList with an "iscollect" flag, set from favoriteManager.hasId, and then
 * gives the updated list to homeAdapter.
 */
class HomeCollectRunnable implements Runnable {
	final FragmentHome owner;

	HomeCollectRunnable(FragmentHome home) {
		owner = home;
	}

	@Override
	public void run() {
		if (owner.homeList != null) {
			int len = owner.homeList.length();
			try {
				for (int i = 0; i < len; i++) {
					if (owner.favoriteManager.hasId(owner.homeList.getJSONObject(i))) {
						owner.homeList.getJSONObject(i).put("iscollect",
								true);
					} else {
						owner.homeList.getJSONObject(i).put("iscollect",
								false);
					}
				}
				owner.homeAdapter.setItems(owner.homeList);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
