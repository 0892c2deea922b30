/*
 * A RelativeLayout whose first child is a header and whose second is the content. Dragging down
 * while the content allows it shifts both by pullOffset, which onLayout applies. Past the header
 * height the state becomes RELEASE_TO_REFRESH, and lifting the finger then enters REFRESHING and
 * calls the listener. On each release, and in refreshFinish, RefreshScheduler sends ticks every 5
 * ms to RefreshHandler, which scrolls the offset back, stopping near the header while refreshing.
 */
package com.sy.syvip.lvrefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;

public class PullToRefreshLayout extends RelativeLayout {

	public static final int INIT = 0;// 初始状态（显示下拉刷新）
	public static final int RELEASE_TO_REFRESH = 1;// 拉动超过头部高度，显示释放刷新
	public static final int REFRESHING = 2; // 正在刷新状态

	int state = INIT;// 当前拉刷新状态，默认为初始状态（下拉刷新）
	public float pullOffset = 0;// 下拉偏移量
	/**
	 * Replaced on the first layout by the measured height of the header's first child.
	 */
	float headerHeight = 200;// 下拉刷新头部高度
	public float scrollSpeed = 8;
	private boolean initialized = false;// 第一次加载变量

	/**
	 * Set by a drag during REFRESHING and cleared by a release past the header. While it is set,
	 * the rebound does not stop at the header height and returns to 0.
	 */
	boolean holdAtHeader = false;
	/**
	 * Finger movement is divided by this, so the header lags the finger; it is recomputed on every
	 * pulling move.
	 */
	private float pullDamping = 2;
	Handler handler = new RefreshHandler(this);
	RefreshScheduler scheduler;

	private float downY;// 按下Y坐标
	private float downX;
	private float lastY;// 上一个事件点Y坐标
	private float startX;
	private float startY;

	private OnRefreshListener refreshListener;

	private View headView;// 下拉刷新头部
	View arrowView;// 下拉刷新头部的箭头
	private View progressView;// 下拉刷新头部圆形进度条
	private TextView tipText;// 下拉刷新头部的标签文本

	private RotateAnimation pullAnimation;// 从上到下箭头拉动的动画
	private RotateAnimation refreshAnimation;// 正在刷新时进度条旋转动画

	private View contentView;// 下拉头可移动内容界面
	private int touchState;
	private int touchSlop;

	private static final int TOUCH_INIT = -1;
	/**
	 * Equals TOUCH_INIT. After a second pointer goes down or up, the next qualifying move only
	 * updates lastY and returns to TOUCH_SCROLL, so the jump between pointers is not added to
	 * pullOffset.
	 */
	private static final int TOUCH_ABORT = TOUCH_INIT;
	private static final int TOUCH_SCROLL = 0;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Ends the refresh that onRefresh started: the header shows its pull state again and rebounds.
	 */
	public void refreshFinish() {
		progressView.clearAnimation();
		progressView.setVisibility(GONE);
		setState(INIT);
		startRefreshTimer();
	}

	private void startRefreshTimer() {
		scheduler.schedule(5);
	}

	/**
	 * 根据当前状态改变箭头、文字提示及进度条
	 * 
	 * @param state
	 */
	void setState(int state) {
		this.state = state;

		switch (this.state) {
		case INIT:// 初始状态
			tipText.setText(R.string.pull_to_refresh);
			arrowView.clearAnimation();
			arrowView.setVisibility(VISIBLE);
			break;
		case RELEASE_TO_REFRESH:// 释放刷新
			tipText.setText(R.string.release_to_refresh);
			arrowView.startAnimation(pullAnimation);
			break;
		case REFRESHING:// 正在刷新状态
			arrowView.clearAnimation();
			progressView.setVisibility(VISIBLE);
			arrowView.setVisibility(INVISIBLE);
			progressView.startAnimation(refreshAnimation);
			tipText.setText(R.string.refreshing);
			break;
		}

	}

	private void init(Context context) {
		scheduler = new RefreshScheduler(this, handler);
		pullAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.reverse_animation);
		refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.rotating);
		// 添加匀速转动动画
		LinearInterpolator lir = new LinearInterpolator();
		pullAnimation.setInterpolator(lir);
		refreshAnimation.setInterpolator(lir);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void findViews() {
		arrowView = (View) headView.findViewById(R.id.pull_icon);
		tipText = (TextView) headView.findViewById(R.id.state_tv);
		progressView = (View) headView.findViewById(R.id.refreshing_icon);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downX = event.getX();
			lastY = downY;
			startX = downX;
			startY = downY;

			scheduler.cancelTask();
			touchState = TOUCH_SCROLL;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			touchState = TOUCH_ABORT;
			break;
		case MotionEvent.ACTION_MOVE:
			int offsetX = (int) (startX - x);
			int offsetY = (int) (startY - y);

			// 当手指拖动值大于mTouchSlop值时，认为应该进行滚动，拦截子控件的事件
			boolean yMoved = Math.abs(offsetY) > touchSlop;
			// offsetX / offsetY is integer division, so this holds exactly when |offsetX| <
			// |offsetY|: 30 / 40 is 0 and passes, 40 / 40 is 1 and fails. The yMoved check runs
			// first and keeps the divisor from being 0.
			boolean xyMoved = yMoved && Math.abs(offsetX / offsetY) < 1;
			boolean scrollIntercept = (yMoved && xyMoved);
			if (scrollIntercept) {
				// 如果是正在滑动
				if (touchState == TOUCH_SCROLL) {
					// 同时，对正在滚动的View做边界检查
					if (((PullChecker) contentView).canPull()) {
						// With pullDamping 2, a 40 px move down adds 20 px. Upward moves subtract,
						// the result is clamped at 0, and it never exceeds the layout's height.
						pullOffset += (event.getY() - lastY) / pullDamping;
						if (pullOffset < 0) {
							pullOffset = 0;
						}

						if (pullOffset > getMeasuredHeight()) {
							pullOffset = getMeasuredHeight();
						}
						if (state == REFRESHING) {
							holdAtHeader = true;
						}
					}
				} else {
					// 初始化成滑动
					touchState = TOUCH_SCROLL;
				}
				lastY = event.getY();
				// 根据下拉距离改变比例
				pullDamping = (float) (2 + 2 * Math.tan(Math.PI / 2
						/ getMeasuredHeight() * (pullOffset)));
				requestLayout();
				if (pullOffset <= headerHeight && state == RELEASE_TO_REFRESH) {
					setState(INIT);
				}
				if (pullOffset >= headerHeight && state == INIT) {
					setState(RELEASE_TO_REFRESH);
				}
				// Past 8 px the event is changed to ACTION_CANCEL before it reaches the children,
				// so they stop handling this gesture.
				if (pullOffset > 8) {
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			if (pullOffset > headerHeight) {
				holdAtHeader = false;
			}

			if (state == RELEASE_TO_REFRESH) { // 正式进行刷新
				setState(REFRESHING);

				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}

			}

			// The rebound runs after every release; in REFRESHING it stops near the header height
			// unless holdAtHeader is set.
			startRefreshTimer();
			break;
		}
		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!initialized) {
			headView = getChildAt(0);
			contentView = getChildAt(1);
			initialized = true;
			findViews();

			// 更新头部的高度
			ViewGroup headViewGroup = (ViewGroup) headView;
			headerHeight = headViewGroup.getChildAt(0).getMeasuredHeight();
		}
		// The header sits directly above the content, and both are shifted down by pullOffset, so
		// at offset 0 the header lies entirely above the visible area.
		headView.layout(0, (int) pullOffset - headView.getMeasuredHeight(),
				headView.getMeasuredWidth(), (int) pullOffset);
		contentView.layout(0, (int) pullOffset, contentView.getMeasuredWidth(),
				(int) pullOffset + contentView.getMeasuredHeight());

	}

}
