/*
 * Keeps the indicator dots in step with the gallery: each selection highlights the dot at position
 * modulo itemCount and records an analytics event.
 */
package com.sy.syvip.view;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * 画廊项目选择事件监听
 *
 */
class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	
	final IndicatorSetupTask indicatorTask;
	
	GallerySelectionListener(IndicatorSetupTask indicatorTask){
		this.indicatorTask = indicatorTask;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			// With 4 items, position 6 selects dot 2. Any exception here, including an itemCount
			// of zero, is logged, so the analytics event below still fires.
			indicatorTask.automView.selectIndicator(position % indicatorTask.automView.itemCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MobclickAgent.onEvent(indicatorTask.automView.context, "23");
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
}
