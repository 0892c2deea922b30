/*
 * Backs a list of redeemed codes held in a JSONArray. setItems stores a copy and asks for a redraw
 * through onDone, and getView binds each row's title, expiry time, code and icon, then wires the
 * row's action view to copy that row's code. The clipboard service is fetched once and cached for
 * later copies. The context must be an Activity, because onDone casts it to post the refresh to
 * the UI thread.
 */
package com.sy.syvip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodeListAdapter extends BaseAdapter implements VoidCallback
{
	private Context context;
	private JSONArray items;
	/**
	 * Looked up on the first copy and reused after that.
	 */
	private ClipboardManager clipboard = null;

	public CodeListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Trims surrounding whitespace before copying, so a code such as " AB12 " lands on the
	 * clipboard as "AB12", then shows a success toast.
	 */
	@SuppressLint("NewApi")
	void copyText(String text)
	{
		if (clipboard == null)
		{
			clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		clipboard.setText(text.trim());
		AppUtils.showToast(context, R.string.copy_success);
	}

	/**
	 * Safe to call from any thread in the sense that the notify is always posted to the UI thread
	 * through the Activity.
	 */
	@Override
	public void onDone()
	{
		((Activity) context).runOnUiThread(new NotifyCodeListRunnable(this));
	}

	public void setItems(JSONArray data)
	{
		try
		{
			if (data != null)
			{
				// Copies through a string round-trip so later changes to the caller's array do not
				// reach this list.
				items = new JSONArray(data.toString());
			}
			else
			{
				items = null;
			}
		}
		catch (Exception e)
		{
			// On a parse failure the previous items stay in place, but the list is still refreshed
			// below.
			e.printStackTrace();
		}

		onDone();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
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
		CodeViewHolder holder;
		if (convertView == null)
		{
			holder = new CodeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.code_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.code_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.code_item_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.code_item_time);
			holder.code = (TextView) convertView
					.findViewById(R.id.code_item_code);
			holder.action = (TextView) convertView
					.findViewById(R.id.code_item_action);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CodeViewHolder) convertView.getTag();
		}

		try
		{
			// A missing key throws here and is caught below, so the remaining fields of this row
			// are not set.
			JSONObject data = items.getJSONObject(position);
			holder.title.setText("[" + data.getString("game_name") + "]"
					+ data.getString("name"));
			holder.time.setText(data.getString("over_time"));
			holder.code.setText(data.getString("code"));
			
			String imageUrl = data.getString("icon");
			// An empty icon path clears the image so a recycled row does not keep another item's
			// picture; otherwise the path is appended to StartActivity.noticeData to form the URL.
			if (imageUrl == null || imageUrl.length() == 0)
			{
				holder.icon.setImageBitmap(null);
			}
			else
			{
				Picasso.with(context)
						.load(StartActivity.noticeData + imageUrl)
						.fit().into(holder.icon);
			}
			
			// A new listener on each bind ties the action to this row's current object rather than
			// to whatever the recycled view showed before.
			holder.action.setOnClickListener(new CopyCodeClickListener(this,
					data));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return convertView;
	}
}
