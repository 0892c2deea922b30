/*
 * Watches touches on their way to the content view to drive a pull-down header and a load-more
 * footer supplied by a RefreshAnimator, and reports both to a RefreshDelegate. dispatchTouchEvent
 * follows one gesture from ACTION_DOWN, updates the header text while pulling, and starts a
 * refresh or a load-more on release. A scroll listener on an AbsListView child also starts
 * load-more when scrolling settles at the bottom. The shared flags refreshing and loadingMore keep
 * the two operations exclusive until the delegate calls the matching finish method.
 */
package com.sy.syvip.lvrefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh and load-more around one content view (its child, usually a ListView), after
 * the open-source BGARefreshLayout. A pull down from the top past the header height calls the
 * delegate's onRefreshBegin; reaching the end of the list calls onLoadMoreBegin. Both run until
 * finishRefresh / finishLoadMore.
 */
public class BGARefreshLayout extends LinearLayout {
	private View contentView;
	private RefreshAnimator viewHolder;
	private RefreshDelegate delegate;
	private boolean pullDownRefreshEnable = true;
	private boolean loadMoreEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * Gesture state fixed at ACTION_DOWN: the start Y, and whether the content could not scroll up
	 * then, so a pull only counts when it began at the top.
	 */
	private float downY;
	private boolean downAtTop;
	private final int touchSlop;
	private final int refreshDistance;

	public BGARefreshLayout(Context context) {
		this(context, null);
	}

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 180 px at density 3; a pull at least this far switches the header
		// to the release text and refreshes on release.
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Captured before setRefreshViewHolder inserts the header at index 0, so contentView stays
		// the list even after it moves to index 1.
		contentView = getChildAt(0);
		if (contentView instanceof AbsListView) {
			((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Fires when a drag ends in a fling or idle state with no room left downward;
					// beginLoadingMore filters out repeats and busy states.
					if (scrollState != SCROLL_STATE_TOUCH_SCROLL && !view.canScrollVertically(1)) {
						beginLoadingMore();
					}
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
				}
			});
		}
	}

	public void setRefreshViewHolder(RefreshAnimator viewHolder) {
		this.viewHolder = viewHolder;
		// The header goes first and the footer last, around the content view.
		addView(viewHolder.headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (viewHolder.footerView != null) {
			addView(viewHolder.footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setDelegate(RefreshDelegate delegate) {
		this.delegate = delegate;
	}

	/** The library's setPullDownRefreshEnable: false keeps only load-more. */
	public void b(boolean enable) {
		pullDownRefreshEnable = enable;
	}

	/** Whether reaching the end of the list loads another page (off when there are no more). */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	public void finishRefresh() {
		// Until the delegate calls this, refreshing stays true, and new pulls neither show the
		// header nor start another refresh.
		refreshing = false;
		if (viewHolder != null) {
			viewHolder.headerView.setVisibility(GONE);
		}
	}

	public void finishLoadMore() {
		loadingMore = false;
		if (viewHolder != null && viewHolder.footerView != null) {
			viewHolder.footerView.setVisibility(GONE);
		}
	}

	private boolean canScroll(int direction) {
		return contentView != null && contentView.canScrollVertically(direction);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Computed before the switch, so on ACTION_DOWN it uses the previous gesture's start and
		// is ignored.
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtTop = !canScroll(-1);
			break;
		case MotionEvent.ACTION_MOVE:
			if (downAtTop && pullDownRefreshEnable && !refreshing && viewHolder != null && dy > touchSlop) {
				viewHolder.headerView.setVisibility(VISIBLE);
				viewHolder.changeToPull(dy >= refreshDistance);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Release checks only the distance; beginRefreshing itself returns early while a
			// refresh or load-more is running.
			if (downAtTop && pullDownRefreshEnable && dy >= refreshDistance) {
				beginRefreshing();
			} else if (!refreshing && viewHolder != null) {
				viewHolder.headerView.setVisibility(GONE);
			}
			// An upward swipe beyond the slop with nothing more below also starts load-more, which
			// covers content views that get no scroll listener.
			if (dy < -touchSlop && !canScroll(1)) {
				beginLoadingMore();
			}
			break;
		}
		// The event always reaches the children as well, so the list keeps scrolling while the
		// header is shown.
		return super.dispatchTouchEvent(ev);
	}

	private void beginRefreshing() {
		if (refreshing || loadingMore || delegate == null) {
			return;
		}
		refreshing = true;
		if (viewHolder != null) {
			viewHolder.headerView.setVisibility(VISIBLE);
			viewHolder.changeToRefreshing();
		}
		delegate.onRefreshBegin(this);
	}

	private void beginLoadingMore() {
		if (refreshing || loadingMore || !loadMoreEnabled || delegate == null
				|| viewHolder == null || viewHolder.footerView == null) {
			return;
		}
		// If the delegate returns false, loadingMore stays false and the footer stays hidden, so
		// the next arrival at the end asks again.
		if (delegate.onLoadMoreBegin(this)) {
			loadingMore = true;
			viewHolder.footerView.setVisibility(VISIBLE);
		}
	}
}
