/*
 * Draws a flat bar 10 pixels tall at the top of the view: a grey track across the full width and
 * an orange fill whose length follows progress as a percentage. setProgress stores the value and
 * calls invalidate so onDraw repaints, reusing one RectF and one Paint each frame.
 */
package com.seldalio.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * ***********************************************************************************
 * -
 * - Custom progress bar view that renders a progress indicator.
 * -
 * - Draws a background rectangle and a progress portion based on the progress value.
 * -
 * ***********************************************************************************
 */
public class ProgressBarView extends View {
    RectF rect;
    Paint paint;
    /**
     * Read as a percent: 0 or below draws only the track, and 100 or more fills the whole width.
     */
    int progress;
    int backgroundColor = Color.rgb(0xC0, 0xC0, 0xC0);
    int progressColor = Color.rgb(0xFF, 0xA5, 0x00);

    public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rect = new RectF();
        paint = new Paint();
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rect = new RectF();
        paint = new Paint();
    }

    protected ProgressBarView(Context context) {
        super(context);
        rect = new RectF();
        paint = new Paint();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (paint == null) {
                paint = new Paint();
            }
            // Clears whatever the previous frame left on the shared Paint before a colour is set.
            paint.reset();
            int width = getWidth();
            if (width > 0) {
                rect.set(0, 0, width, 10);
                paint.setColor(backgroundColor);
                canvas.drawRect(rect, paint);

                if (progress > 0) {
                    paint.reset();
                    paint.setColor(progressColor);
                    if (progress < 100) {
                        // Integer arithmetic: width 300 and progress 40 give 300*40/100 = 120
                        // pixels. At 100 or more the rect keeps the full width set for the track.
                        rect.set(0, 0, width * progress / 100, 10);
                    }
                    canvas.drawRect(rect, paint);
                }
            }
        } catch (Throwable t) {
        }
    }
}
