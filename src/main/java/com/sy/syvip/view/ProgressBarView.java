/*
 * Draws a flat progress bar 10 pixels tall across the view's width: a grey track and an orange
 * fill proportional to progress out of 100. setProgress stores the value and invalidates so onDraw
 * repaints.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarView extends View {
	int backgroundColor = Color.rgb(192, 192, 192);
	int progressColor = Color.rgb(255, 165, 0);
	int progress;

	RectF bounds = new RectF();
	Paint paint = new Paint();
	
	protected ProgressBarView(Context context) {
		super(context);
	}

	public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress){
		this.progress = progress;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width;
		int x1 = 0, y1 = 0, x2 , y2 = 10;
		
		try {
			if(paint==null)
				paint = new Paint();
			paint.reset();
			
			width = getWidth();
			x2 = width;
			// Nothing is drawn before the view has a width.
			if(width<=0)
				return;
			
			bounds.set(x1, y1, x2, y2);
			paint.setColor(backgroundColor);
			canvas.drawRect(bounds, paint);

			if(progress>0){
				x1 = 0;
				y1 = 0;
				x2 = width;
				y2 = 10;
				
				paint.reset();
				paint.setColor(progressColor);
				
				// Multiplying before dividing keeps integer precision: width 300 at progress 40
				// fills 120 pixels. At 100 or more bounds keeps the track's full width; zero or
				// below draws only the track.
				if(progress<100){
					bounds.set(x1, y1, x2 * progress / 100, y2);
				}
				canvas.drawRect(bounds, paint);
			}
		} catch (Throwable e) {
		}
	}
}
