/*
 * Custom ViewGroup that lays out its first child as a single tab-wide indicator and scrolls it
 * across as a linked ViewPager moves. setViewPager installs a PageChangeListener that reads
 * tabCount, pageWidth and listener from this view and calls scrollTo. onMeasure must run before
 * layout so that pageWidth is set.
 */
package com.sy.syvip.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.sy.syvip.R;
import com.sy.syvip.tool.DebugLog;

public class ViewPagerTab extends ViewGroup{
	private Context context;
	private Scroller scroller;
	private PageChangeListener pageChangeListener;
	/**
	 * Number of tabs across the width; the indicator width is pageWidth/tabCount, so it must not
	 * be zero.
	 */
	int tabCount;
	TabSelectListener listener;
	private ViewPager pager; 
	int pageWidth;
	private int pageHeight;

	public ViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		scroller = new Scroller(context);
		pageChangeListener = new PageChangeListener(this);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.viewpagetab);
		// tabCount comes from the attribute when present. Otherwise it defaults to 3.
		if(array.hasValue(0)){
			tabCount = array.getInteger(0, 3);
		}else{
			tabCount = 3;
		}
	}
	
	/**
	 * 关联的ViewPager
	 * @param pager
	 */
	public void setViewPager(ViewPager pager) {
	    this.pager = pager; 
		// Replaces any listener already set on the pager with this view's own.
		pager.setOnPageChangeListener(pageChangeListener);
	}
	
	public void setTabSelectListener(TabSelectListener tabSelectListener) {
		this.listener = tabSelectListener;
	}
	

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) { 
            scrollTo(scroller.getCurrX(), scroller.getCurrY()); 
            postInvalidate(); 
        } 
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the first child is laid out, and any other children get no layout. With a width of
		// 900 and 3 tabs it spans 0 to 300.
		if (this.getChildCount() > 0) { 
            View child = this.getChildAt(0); 
            // 第一个child的宽度为一个tab的宽度
            DebugLog.log("numwidth="+pageWidth/tabCount+"width="+pageWidth);
            child.layout(0, 0, pageWidth/tabCount, pageHeight); 
        }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		pageWidth = MeasureSpec.getSize(widthMeasureSpec);
        pageHeight = MeasureSpec.getSize(heightMeasureSpec);
	}
	
	
}
