/*
 * A ScrollView nested in parentScrollView that keeps a drag while it can still scroll and hands it
 * to the parent once it reaches its top or bottom edge. While parentScrollView is null it behaves
 * as a plain ScrollView.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

	public ScrollView parentScrollView;
	int lastY;
	private int scrollState = 0;
	int touchSlop = 10;

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inverts its argument: true lets the parent intercept, false blocks it.
	 */
	private void setDisallowIntercept(boolean enabled){
		parentScrollView.requestDisallowInterceptTouchEvent(!enabled);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(parentScrollView==null){
			return super.onInterceptTouchEvent(ev);
		}if(ev.getAction()==MotionEvent.ACTION_DOWN){
			lastY = (int)ev.getY();
			setDisallowIntercept(!true);
			return super.onInterceptTouchEvent(ev);
		}else if(ev.getAction()==MotionEvent.ACTION_UP){
			setDisallowIntercept(!false);
		}else if(ev.getAction()==MotionEvent.ACTION_MOVE){
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View innerView = getChildAt(0);
		// With an 800px child in a 300px view scrollMax is 500; a finger moving down at scrollY 0,
		// or up at 500, frees the parent and returns false. lastY updates only while this view
		// keeps the drag.
		if(parentScrollView!=null&&ev.getAction() == MotionEvent.ACTION_MOVE){
			final int scrollMax = innerView.getMeasuredHeight() - getMeasuredHeight();
			final int scrollY = getScrollY();
			
			int currY = (int)ev.getY();
			if(lastY<currY){
				if(scrollY<=0){
					setDisallowIntercept(!false);
					return false;
				}else{
					setDisallowIntercept(!true);
				}
			}else if(lastY>currY){
				if(scrollY<scrollMax){
					setDisallowIntercept(!true);
				}else{
					setDisallowIntercept(!false);
					return false;
				}
			}
			lastY = currY;
		}
		return super.onTouchEvent(ev);
	}

	
}
