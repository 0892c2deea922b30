/*
 * Caches the views of one list row. get either inflates layoutId into a new row tagged with its
 * holder, or takes the holder back from a recycled row's tag and updates its position. findView
 * looks up each id once and serves repeats from a SparseArray. Each setter fetches a view by id,
 * changes it and returns the holder, so calls can be chained.
 */
package com.sy.syvip.post.pic;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.syvip.R;

/**
 * 持有view的引用
 */
public class ViewHolder {

    private final SparseArray<View> views;

    private View convertView;

    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflating against parent without attaching gives the row its layout params; the list
        // adds it itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) 
        {
            holder = new ViewHolder(context, parent, layoutId, position);
        } 
        else
        {
            // This expects convertView to be a row built here; a view with another tag or no tag
            // would fail or yield null.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() { return convertView; }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId)
    {
        View view = views.get(viewId);
        // A missing id is stored as null, so it is looked up again on the next call.
        if (view == null)
        {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong type only fails at the caller's assignment, with a
        // ClassCastException.
        return (T) view;
    }

    // -----------------------------------------封装对View的赋值操作------------------------------

    public ViewHolder setImageResource(int viewId, int resourceId) {
        ImageView view = findView(viewId);
        // Making the view visible undoes an earlier hideView on a reused row.
        view.setVisibility(View.VISIBLE);
        view.setImageResource(resourceId);
        return this;
    }
    
    public ViewHolder setText2(int resourceId,String text) {
    	TextView view = findView(resourceId);
    	view.setText(text);
    	return this;
    }
    
    public ViewHolder hideView(int resourceId) {
    	ImageView view = findView(resourceId);
    	view.setVisibility(View.GONE);
    	return this;
    }
    
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = findView(viewId);
        ImageLoader.getInstance(3, LoadOrder.LIFO).loadImage(url, view);
        return this;
    }

    public ViewHolder setImageDefault(int viewId) {
        ImageView view = findView(viewId);
        // Each setter sets its own scale type, and setImageUrl sets none, so a reused row keeps
        // whichever scale type was applied last.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(R.drawable.test_image);
        return this;
    }

    public ViewHolder setImageUrlCenterCrop(int viewId, String url) {
        ImageView view = findView(viewId);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance(3, LoadOrder.LIFO).loadImage(url, view);
        return this;
    }

}
