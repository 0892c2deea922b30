/*
 * GridView that measures at its full content height instead of scrolling, by passing a very large
 * AT_MOST height to the parent measure.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

	public class myGridView extends GridView {
		public myGridView(Context context) {
			super(context);
		}
		
		public myGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public myGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Integer.MAX_VALUE shifted right by two fits in the 30 size bits of a MeasureSpec, so
			// the grid can take the height of all its rows instead of being clipped.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
