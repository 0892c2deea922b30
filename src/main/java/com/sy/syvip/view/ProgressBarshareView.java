/*
 * Draws the same 10-pixel bar as ProgressBarView, with a white track and a grey fill scaled to
 * progress out of 100; setProgress stores the value and invalidates.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarshareView extends View {
	int backgroundColor = Color.rgb(232, 232, 232);
	int progress;

	RectF bounds = new RectF();
	Paint paint = new Paint();
	
	protected ProgressBarshareView(Context context) {
		super(context);
	}

	public ProgressBarshareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProgressBarshareView(Context context, AttributeSet attrs) {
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
		
		// Any Throwable while drawing is swallowed, leaving whatever was drawn so far.
		try {
			if(paint==null)
				paint = new Paint();
			paint.reset();
			
			width = getWidth();
			x2 = width;
			if(width<=0)
				return;
			
			bounds.set(x1, y1, x2, y2);
			paint.setColor(Color.WHITE);
			canvas.drawRect(bounds, paint);

			if(progress>0){
				x1 = 0;
				y1 = 0;
				x2 = width;
				y2 = 10;
				
				paint.reset();
				paint.setColor(Color.GRAY);
				
				// Width 200 at progress 25 fills 50 pixels; 100 or more fills the whole width.
				if(progress<100){
					bounds.set(x1, y1, x2 * progress / 100, y2);
				}
				canvas.drawRect(bounds, paint);
			}
		} catch (Throwable e) {
		}
	}
}
