/*
 * Runnable that rebuilds the indicator dot row. It clears indicatorLayout, adds one 15dp dot per
 * item with only the first marked selected, then registers a GallerySelectionListener on the
 * gallery so later selections move the highlight. With an itemCount of zero or less, the row is
 * left empty.
 */
package com.sy.syvip.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sy.syvip.R;

/**
 * 指示器标签初始化任务
 *
 */
class IndicatorSetupTask implements Runnable {

	final AutomView automView;
	
	IndicatorSetupTask(AutomView automView){
		this.automView = automView;
	}

	@Override
	public void run() {
		// 清空所有指示器标签
		automView.indicatorLayout.removeAllViews();
		// 添加指示器标签
		for (int i = 0; i < automView.itemCount; i++) {
			ImageView image = new ImageView(automView.context);
			// Only index 0 starts highlighted; GallerySelectionListener moves the highlight after
			// that.
			if (i == 0){
				image.setBackgroundResource(R.drawable.indicator_select);
			}else{
				image.setBackgroundResource(R.drawable.indicator_unselect);
			}
			// Width and height are converted from the same 15dp, so the dots stay square at any
			// screen density.
			image.setLayoutParams(new LinearLayout.LayoutParams(AutomView.dpToPx(automView.context, 15.0F), AutomView.dpToPx(automView.context, 15.0F)));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			automView.indicatorLayout.addView(image);
		}
		// 设置画廊项目选择事件监听
		automView.gallery.setOnItemSelectedListener(new GallerySelectionListener(this));
	}

}
