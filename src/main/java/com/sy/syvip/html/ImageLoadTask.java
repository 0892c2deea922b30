/*
 * Downloads one image on a background thread and scales it to the host's maxWidth, keeping the
 * aspect ratio. On the UI thread it then places the image inside the placeholder and re-sets the
 * TextView's text so the layout is redone. The bounds field is written in the background step and
 * read in onPostExecute, and only the first string passed to execute is used.
 */
package com.sy.syvip.html;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.sy.syvip.tool.DebugLog;

import java.net.URL;

public class ImageLoadTask extends AsyncTask {
	PlaceholderDrawable placeholder;
	private Rect bounds;
	final HtmlImageGetter host;



	public ImageLoadTask(HtmlImageGetter host,PlaceholderDrawable placeholder) {
		super();
		this.host = host;
		this.placeholder = placeholder;
	}

	public Drawable downloadDrawable(String url) {
		Drawable drawable = null;

		// A null or empty URL, a failed download and a failed scaling step all end with null,
		// which leaves the placeholder untouched.
		if (url == null || url.length() == 0) {

			return drawable;
		}
		try {
			drawable = Drawable.createFromStream(new URL(url)
					.openStream(), "");
		} catch (Exception e) {
			return drawable;
		}
		try {
			// Height that keeps the aspect ratio at maxWidth; a 400x300 image with maxWidth 1000
			// gives (1000/400)*300 = 750.
			int height = (int) ((host.maxWidth / (float) drawable
					.getIntrinsicWidth()) * drawable
					.getIntrinsicHeight());


			bounds = host.computeBounds(host.context,
					host.maxWidth, height);

			int newwidth = bounds.width();
			int newheight = bounds.height();

			double widthRatio = (double) drawable.getIntrinsicWidth()
					/ (double) newwidth;
			double heightRatio = (double) drawable.getIntrinsicHeight()
					/ (double) newheight;
			// The larger ratio picks the side that limits the fit; with the 400x300 example both
			// ratios are 0.4, so the result is 1000x750.
			double usedRatio = widthRatio > heightRatio ? widthRatio
					: heightRatio;
			newwidth = (int) ((double) drawable.getIntrinsicWidth() / usedRatio);
			newheight = (int) ((double) drawable.getIntrinsicHeight() / usedRatio);
			DebugLog.log("newwidth = " + newwidth);
			DebugLog.log("newheight = " + newheight);

			drawable.setBounds(0, 0, newwidth, newheight);
		} catch (Exception e) {
			e.printStackTrace();

			drawable = null;
		}
		return drawable;
	}


	protected Drawable loadInBackground(String... arg0) {

		Drawable drawable = downloadDrawable(arg0[0]);
		return drawable;

	}

	protected void applyDrawable(Drawable drawable) {
		if (drawable != null) {
			placeholder.drawable = drawable;
			// The placeholder takes the scaled bounds so the text layout reserves that much room
			// for the image.
			placeholder.setBounds(bounds);
			host.textView.setMinimumHeight(host.textView.getHeight()+drawable.getIntrinsicHeight());
			// Setting the same text again makes the TextView measure and draw again with the new
			// drawable size.
			host.textView.setText(host.textView.getText()); // 重新布局
		}
	}


	@Override
	protected Object doInBackground(Object[] params) {
		// execute was given a String[] as its varargs array, so the cast back to String[] holds.
		return loadInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyDrawable((Drawable)result);
	}


}
