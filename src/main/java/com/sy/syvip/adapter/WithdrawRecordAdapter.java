/*
 * Lists records, each showing an avatar, nickname, date and an amount in 元, from a JSON array.
 * setData stores the base URL, copies the array and posts a refresh through WithdrawRecordNotifier
 * on the UI thread. getView reuses rows through a WithdrawRecordViewHolder in the row's tag.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.transform.CircleTransform;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawRecordAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;
	private String imageBaseUrl;
	
	public WithdrawRecordAdapter(Context context) {
        this.context = context;
    }
	
	/**
	 * The base URL is replaced even when items is null; in that case the old rows stay. The
	 * context must be an Activity or the cast throws.
	 */
	public void setData(JSONArray items, String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
		if (items != null) {
			try {
				this.items = new JSONArray(items.toString());
			} catch (Exception e) {
				e.printStackTrace();
				this.items = null;
			}
		}
		((Activity)this.context).runOnUiThread(new WithdrawRecordNotifier(this));
	}
	
	public int getCount() {
		// Zero rows until data is set, or after the copy failed.
		return items == null ? 0 : items.length();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		WithdrawRecordViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new WithdrawRecordViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.redpagke_item, null);
			holder.avatar = (ImageView)view.findViewById(R.id.imageView1);
			holder.nickName = (TextView)view.findViewById(R.id.textView1);
			holder.dateText = (TextView)view.findViewById(R.id.textView3);
			holder.amountText = (TextView)view.findViewById(R.id.textView2);
			view.setTag(holder);
		} else {
			holder = (WithdrawRecordViewHolder)view.getTag();
		}
		
		try {
			// The element's JSON text is reparsed into a new object for this row.
			JSONObject item = new JSONObject(items.getString(position));
			String icon = item.getString("icon");
			// Only a loaded icon is circle-cropped; default_avatar is fitted without the crop.
			if (icon != null && icon.length() != 0) {
				Picasso.with(this.context).load(imageBaseUrl + icon).transform(new CircleTransform()).fit().into(holder.avatar);
			} else {
				Picasso.with(this.context).load(R.drawable.default_avatar).fit().into(holder.avatar);
			}
			holder.nickName.setText(item.getString("nick_name"));
			holder.dateText.setText(AppUtils.formatChineseDate(item.getString("addtime")));
			// An amount of 12.5 shows as "12.5元". The date goes through
			// AppUtils.formatChineseDate.
			holder.amountText.setText(item.getString("amount") + "元");
		} catch (Exception e) {
			// A missing key is logged, and the remaining fields keep their recycled text.
			e.printStackTrace();
		}
		
		return view;
	}
}
