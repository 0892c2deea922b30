/*
 * A ScrollView that declines to intercept a move whose horizontal travel from the touch-down point
 * exceeds its vertical travel, leaving sideways drags to its children.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class QScrollView extends ScrollView {
	
	 private float downX = 0;  
	 private float downY= 0;  
	 
	public QScrollView(Context context) {
		super(context);
	}

	public QScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        float x = event.getX();   
        float y = event.getY();   
   
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            downX  = x;  
            downY = y;   
            break;  
        case MotionEvent.ACTION_MOVE:  
            // Down at (100, 200) then a move to (160, 220) gives 60 across against 20 down, so the
            // child keeps the gesture; both distances are measured from the down point, not the
            // previous move.
            float moveDistanceY = Math.abs(y-downY);  //距离  
            float moveDistanceX = Math.abs(x-downX);  //距离  
            if(moveDistanceX > moveDistanceY){  
                return false;   
            }  
            break;  
        case MotionEvent.ACTION_CANCEL:  
        case MotionEvent.ACTION_UP:  
            break;  
        }   
        return super.onInterceptTouchEvent(event);  
    } 

}
