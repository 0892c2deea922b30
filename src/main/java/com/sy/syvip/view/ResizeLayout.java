/*
 * A RelativeLayout that passes each size change, new width and height then the old ones, to the
 * ScrollCallback set through setOnResizeListener; with no listener set only RelativeLayout handles
 * it.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout  extends RelativeLayout {
	private ScrollCallback listener;
	
	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnResizeListener(ScrollCallback listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(listener!=null){
			listener.onScrollChanged(w, h, oldw, oldh);
		}
	}
}
