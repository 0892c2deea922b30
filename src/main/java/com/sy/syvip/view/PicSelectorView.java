/*
 * Compound view with three thumbnail slots, each an image inside a container, filled in order from
 * the shared PicSelection list. Tapping an image opens the picker through PicAddListener; tapping
 * a container removes that picture through PicRemoveListener. All slots start hidden, loadThumbs
 * reveals one slot per selected image, and clearThumbs hides them again. selectionPending records
 * that the picker has been opened.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sy.syvip.R;
import com.sy.syvip.post.pic.ImageLoader;
import com.sy.syvip.post.pic.LoadOrder;
import com.sy.syvip.post.pic.PicSelection;

/**
 * Shows up to three thumbnails for the shared list in PicSelection.selectedImages.
 */
public class PicSelectorView extends LinearLayout
{

	/**
	 * Images and their containers share the indexes 0 to 2.
	 */
	ImageView[] thumbs;
	View[] thumbContainers;

	Context context;

	boolean initialized;

	public PicSelectorView(Context context, boolean initialized)
	{
		super(context);
		this.context = context;
		this.initialized = initialized;
		initViews();

	}

	private void initViews()
	{

		initialized = true;

		// Inflates into this view, so the findViewById calls below search the inflated children.
		LayoutInflater.from(context).inflate(R.layout.post_activity_selection, this);

		thumbs = new ImageView[3];
		thumbs[0] = (ImageView)findViewById(R.id.post_activity_thumb1);
		thumbs[1] = (ImageView)findViewById(R.id.post_activity_thumb2);
		thumbs[2] = (ImageView)findViewById(R.id.post_activity_thumb3);

		thumbContainers = new View[3];
		thumbContainers[0] = findViewById(R.id.post_activity_thumb_container1);
		thumbContainers[1] = findViewById(R.id.post_activity_thumb_container2);
		thumbContainers[2] = findViewById(R.id.post_activity_thumb_container3);

		for (int i = 0; i < thumbContainers.length; i++)
		{
			// Every slot starts hidden until loadThumbs shows it.
			thumbContainers[i].setVisibility(GONE);
			thumbContainers[i].setOnClickListener(removeListener);
			thumbs[i].setOnClickListener(addListener);
		}
	}

	public void loadThumbs()
	{
		try
		{
			if (!initialized || thumbs == null) return;
			// Only slots up to the list size are made visible; slots past it are not touched here.
			for (int i = 0; i < PicSelection.selectedImages.size(); i++)
			{
				thumbContainers[i].setVisibility(VISIBLE);
				ImageLoader.getInstance(3, LoadOrder.LIFO).loadImage(PicSelection.selectedImages.get(i), thumbs[i]);
			}
		}
		catch (Exception ex)
		{
			// A load failure is logged, and slots already shown stay shown.
			ex.printStackTrace();
		}
	}

	/**
	 * Field initializers run after super() and before the constructor body, so both listeners
	 * already exist when initViews attaches them.
	 */
	private OnClickListener removeListener = new PicRemoveListener(this);

	private OnClickListener addListener = new PicAddListener(this);

	/**
	 * PicAddListener sets this to true when the picker opens; it changes otherwise only through
	 * setSelectionPending.
	 */
	boolean selectionPending = false;

	public void setSelectionPending(boolean selectionPending)
	{
		this.selectionPending = selectionPending;
	}

	public void clearThumbs()
	{
		for (int i = 0; i < 3; i++)
		{
			// The null checks cover slots whose view id was not found in the layout.
			if (thumbContainers[i] != null)
				thumbContainers[i].setVisibility(GONE);
			if (thumbs[i] != null)
				thumbs[i].setImageBitmap(null);
		}
	}

	public boolean isSelectionPending()
	{
		return selectionPending;
	}

}
