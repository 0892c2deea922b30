/*
 * Builds the plain, centred gray TextViews that BGARefreshLayout inserts and shows or hides, and
 * switches the header text between its pulling and refreshing states.
 */
package com.sy.syvip.lvrefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The header and footer views of BGARefreshLayout and their texts (the library's
 * BGANormalRefreshViewHolder). Without load-more the layout gets no footer.
 */
public class RefreshAnimator {
	final boolean loadMoreEnabled;
	final TextView headerView;
	final TextView footerView;

	public RefreshAnimator(Context context, boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
		headerView = makeText(context, "下拉刷新");
		footerView = loadMoreEnabled ? makeText(context, "正在加载...") : null;
	}

	private static TextView makeText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		// 12 dp of vertical padding, e.g. 36 px at density 3. The views start GONE, and the layout
		// shows them when needed.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		view.setVisibility(View.GONE);
		return view;
	}

	/** Header text for a pull that would (or would not yet) refresh on release. */
	void changeToPull(boolean releaseToRefresh) {
		headerView.setText(releaseToRefresh ? "释放立即刷新" : "下拉刷新");
	}

	void changeToRefreshing() {
		headerView.setText("正在刷新...");
	}
}
