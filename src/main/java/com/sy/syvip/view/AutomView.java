/*
 * Shows a banner carousel: a CustomGallery fed by BannerAdapter with banner JSON from
 * AppDataStore, a row of indicator dots, and a scroll task reposted through a Handler. The
 * attached flag ties startScroll, stopScroll and the window attach callbacks together so the task
 * is queued at most once and removed on detach.
 */
package com.sy.syvip.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONArray;

import com.sy.syvip.R;
import com.sy.syvip.adapter.BannerAdapter;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.DebugLog;

@TargetApi(11) 
public class AutomView extends LinearLayout {

	CustomGallery gallery;
	Handler handler;
	LinearLayout indicatorLayout;
	Context context;
	JSONArray data;
	private int currentIndex = 0;

	int itemCount = 3;
	int scrollInterval = 3000;
	
	private boolean attached = false;
	
	Runnable scrollTask = new AutoScrollTask(this);
	
	private BannerAdapter adapter;

	private View rootView;
	private int type;
	
	private AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);
	
	/**
	 * type must be set before init, which picks the banner source from it.
	 */
	public AutomView(Context context,int type) {
		super(context);
		this.type=type;
		init(context);
	}
	
	/**
	 * Rounds to the nearest pixel: 10dp at density 1.5 gives (int)(15 + 0.5) = 15.
	 */
	protected static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}
	
	private void init(Context context){
		handler = new Handler();
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.jmad_gallery, this);
		gallery = (CustomGallery)rootView.findViewById(R.id.customGallery);

		// Type 1 loads the main banner list and type 2 the alternate one; for any other type, or
		// when parsing fails, data stays null and itemCount keeps its default of 3.
		try {
			if(type==1){
				String jsonStr = new AppDataStore(this.context).getBanner();
				data = new JSONArray(jsonStr);
				if(data!=null)
					itemCount = data.length();
			}else if(type==2){
				String jsonStr = new AppDataStore(this.context).getBannerHt();
				data = new JSONArray(jsonStr);
				if(data!=null)
					itemCount = data.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new BannerAdapter(this.context, data, type);
		gallery.setAdapter(adapter);
		
		
		indicatorLayout = (LinearLayout)rootView.findViewById(R.id.gallery_point_linear);

		gallery.setSelection(1073741823);
		gallery.setSoundEffectsEnabled(false);
		gallery.setOnItemClickListener(itemClickListener);
		// The indicator dots are built on a later message, after this constructor returns.
		if(itemCount > 0)
			handler.post(new IndicatorSetupTask(this));
	}
	
	public void startScroll(){
		DebugLog.log("onAttachedToWindow");
		// Skips posting when already attached, so startScroll followed by a window attach does not
		// queue scrollTask twice.
		if(!attached){
			if(handler!=null)
				handler.postDelayed(scrollTask, scrollInterval);
		}
		attached = true;
	}
	
	/**
	 * Moves the selected dot from currentIndex to index; if either child is missing nothing
	 * changes, currentIndex included.
	 */
	public void selectIndicator(int index){
		View oldChild = indicatorLayout.getChildAt(currentIndex);
		View newChild = indicatorLayout.getChildAt(index);
		if(oldChild!=null&&newChild!=null){
			ImageView oldView = (ImageView)oldChild;
			ImageView newView = (ImageView)newChild;
			oldView.setBackgroundResource(R.drawable.dot_normal);
			newView.setBackgroundResource(R.drawable.dot_selected);
			currentIndex = index;
		}
	}
	
	public void stopScroll(){
		DebugLog.log("onDetachedFromWindow");
		if(handler!=null)
			handler.removeCallbacks(scrollTask);
		attached = false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		DebugLog.log("onAttachedToWindow");
		if(!attached){
			if(handler!=null)
				handler.postDelayed(scrollTask, scrollInterval);
		}
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DebugLog.log("onDetachedFromWindow");
		if(handler!=null)
			handler.removeCallbacks(scrollTask);
		attached = false;
	}
	
}
