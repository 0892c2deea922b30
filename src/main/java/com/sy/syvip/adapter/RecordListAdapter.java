/*
 * Shows gift records from a JSONArray, one row per entry with avatar, nickname, relative time, VIP
 * level and an amount. updateData copies the array, stores the icon base URL and posts a refresh
 * to the UI thread, so the context must be an Activity. The useAmount flag chosen at construction
 * picks which JSON field fills the amount column.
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
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.transform.CircleTransform;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordListAdapter extends BaseAdapter
{
	private Context context;
	private JSONArray items;
	/**
	 * True reads "amount" for the money column, false reads "value".
	 */
	private boolean useAmount = false;
	/**
	 * Prefix joined to each record's icon path to form the avatar URL.
	 */
	private String iconBaseUrl;

	public RecordListAdapter(Context context, boolean useAmount)
	{
		this.context = context;
		this.useAmount = useAmount;
	}

	public void updateData(JSONArray data, String imgBase)
	{
		// A null array leaves the current items unchanged, while a failed copy clears them.
		if (data != null)
		{
			try
			{
				items = new JSONArray(data.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				items = null;
			}
		}

		// The base URL is replaced even when data is null.
		iconBaseUrl = imgBase;
		((Activity) context).runOnUiThread(new NotifyRecordListRunnable(this));
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.length();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RecordViewHolder holder;
		if (convertView == null)
		{
			holder = new RecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gift_record_list, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ranking_record_avatar);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.gift_record_nickname);
			holder.time = (TextView) convertView
					.findViewById(R.id.gift_record_time);
			holder.vip = (TextView) convertView
					.findViewById(R.id.gift_record_vip);
			holder.amount = (TextView) convertView
					.findViewById(R.id.gift_record_amount);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RecordViewHolder) convertView.getTag();
		}

		try
		{
			// Re-parses the entry from its string form; a missing field throws and is caught
			// below, so the later fields of this row are not set.
			JSONObject data = new JSONObject(items.getString(position));
			// Records with no icon key or an empty icon show the bundled default avatar; a real
			// path is loaded from iconBaseUrl and cropped to a circle.
			if (data.has("icon"))
			{
				String iconUrl = data.getString("icon");
				if (iconUrl == null || iconUrl.length() == 0)
				{
					Picasso.with(context)
							.load(R.drawable.default_avatar)
							.fit() // 缩放模式
							.into(holder.icon);
				}
				else
				{
					Picasso.with(context)
							.load(iconBaseUrl + iconUrl)
							.transform(new CircleTransform())
							.fit() // 缩放模式
							.into(holder.icon);
				}
			}
			else
			{
				Picasso.with(context)
						.load(R.drawable.default_avatar)
						.fit() // 缩放模式
						.into(holder.icon);
			}

			holder.nickname.setText(data.getString("nick_name"));
			holder.time
					.setText(AppUtils.formatRelativeTime(data.getString("addtime")));
			holder.vip.setText("VIP" + data.getString("vip"));
			if (useAmount)
			{
				// For example an amount of "50" is shown as "50元".
				holder.amount.setText(data.getString("amount") + "元");
			}
			else
			{
				holder.amount.setText(data.getString("value") + "元");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return convertView;
	}
}
