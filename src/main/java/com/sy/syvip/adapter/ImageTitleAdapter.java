/*
 * Lists items as a picture and a title from a JSON array. getView reuses rows through an
 * ImageTitleViewHolder in the row's tag. Pictures load with Picasso from the base URL plus the
 * item's image path, with default_image as placeholder and fallback.
 */
package com.sy.syvip.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.syvip.R;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageTitleAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;
	private String imageBaseUrl;

	public ImageTitleAdapter(Context context, String imageBaseUrl) {
        this.context = context;
        this.imageBaseUrl = imageBaseUrl;
    }
	
	/**
	 * Keeps the caller's array itself rather than a copy, and notifies on the calling thread.
	 * Callers must therefore be on the UI thread, and later edits to the array appear on the next
	 * redraw.
	 */
	public void setData(JSONArray items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items == null ? 0 : items.length();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTitleViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ImageTitleViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.qzdetailshipin_item, null);
			holder.image = (ImageView)view.findViewById(R.id.shipin_icon);
			holder.titleText = (TextView)view.findViewById(R.id.shipin_title);
			view.setTag(holder);
		} else {
			holder = (ImageTitleViewHolder)view.getTag();
		}
		
		try {
			JSONObject item = items.getJSONObject(position);
			String image = item.getString("image");
			// An empty path sets default_image directly instead of starting a load.
			if (image != null && image.length() != 0) {
				Picasso.with(this.context).load(imageBaseUrl + image).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(holder.image);
			} else {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image));
			}
			holder.titleText.setText(item.getString("title"));
		} catch (Exception e) {
			// A missing key or bad position is logged, and the row keeps its recycled values.
			e.printStackTrace();
		}
		
		return view;
	}
}
