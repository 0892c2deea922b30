/*
 * Feeds an endless banner gallery from a JSON array of image entries. Each requested position
 * wraps onto the array. Picasso loads each image from a URL prefix chosen by type, and uses a
 * default banner drawable as the placeholder, on errors and for entries with no "image" key.
 */
package com.sy.syvip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.fragment.FragmentQuanzi;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdapter extends BaseAdapter {
	
	private Context context;
	private JSONArray items;
	private JSONObject emptyItem;
	/**
	 * Selects the URL prefix: 1 uses StartActivity.noticeData, and any other value uses
	 * FragmentQuanzi.imageUrl.
	 */
	private int type;

	public BannerAdapter(Context context, JSONArray items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;		
		this.emptyItem = new JSONObject();
	}
	@Override
	public int getCount() {
		if( items == null || items.length() == 0){
			return 0;
		}else{
			// Reporting Integer.MAX_VALUE lets the banner scroll without end. Real entries repeat
			// through the modulo in getView.
			return Integer.MAX_VALUE;
		}		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder = null;
		if( convertView == null){
			holder = new BannerViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_adapter_banner, null);
			holder.image = (ImageView)convertView.findViewById(R.id.banner_image);
			convertView.setTag(holder);
		}else{
			holder = (BannerViewHolder)convertView.getTag();
		}
		try {
			if(items == null || items.length() == 0){
				holder.image.setImageResource(R.drawable.default_banner);
			}else{
				// Wraps the position onto the data. For example, with 3 items, position 7 maps to
				// 7 % 3 = 1, the second entry.
				JSONObject jo = items.getJSONObject(position % items.length());
				if(jo.has("image")){
					String iurl = "";
					if(type == 1){
						iurl = StartActivity.noticeData + items.getJSONObject(position % items.length()).getString("image");
					}else{
						iurl = FragmentQuanzi.imageUrl + items.getJSONObject(position % items.length()).getString("image");
					}
					Picasso.with(context).load(iurl)
					.placeholder(R.drawable.default_banner).error(R.drawable.default_banner).into(holder.image);
				}else{
					holder.image.setImageResource(R.drawable.default_banner);
				}		
			}				
			
		} catch (Exception e) {
			// Any JSON or loading failure is only logged, and the recycled view is returned with
			// whatever image it already showed.
			e.printStackTrace();
		}
		
		return convertView;
	}

}
