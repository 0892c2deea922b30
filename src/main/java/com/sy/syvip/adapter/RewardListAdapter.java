/*
 * Backs a ranking list from a JSON array, where a type code set in setData decides each row's
 * summary text. setData stores the type and base URL, copies the array and posts a refresh through
 * RewardListNotifier on the UI thread. getView reuses rows through a RewardViewHolder in the tag.
 * Each row gets a circle-cropped avatar, badges chosen by position, a name colored for the current
 * user and the summary line.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.transform.CircleTransform;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardListAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;
	private int type;
	private String imageBaseUrl;
	/**
	 * Badges for rankIcon, indexed by positions 0 to 4.
	 */
	private int[] levelIcons = {
			R.drawable.rank_top1,
			R.drawable.rank_top2,
			R.drawable.rank_top3,
			R.drawable.rank_top4,
			R.drawable.rank_top5
	};
	/**
	 * Badges for topIcon, indexed by positions 0 to 2.
	 */
	private int[] rankIcons = {
			R.drawable.rank_num1,
			R.drawable.rank_num2,
			R.drawable.rank_num3
	};
	
	public RewardListAdapter(Context context) {
        this.context = context;
    }
	
	/**
	 * The context must be an Activity. A null array keeps the old rows but still refreshes them
	 * with the new type and base URL.
	 */
	public void setData(JSONArray items, int type, String imageBaseUrl) {
		this.type = type;
		this.imageBaseUrl = imageBaseUrl;
		if (items != null) {
			try {
				this.items = new JSONArray(items.toString());
			} catch (Exception e) {
				e.printStackTrace();
				this.items = null;
			}
		}
		((Activity)this.context).runOnUiThread(new RewardListNotifier(this));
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
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		RewardViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new RewardViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.paihang_item, null);
			holder.container = (RelativeLayout)view.findViewById(R.id.rlimg1);
			holder.topIcon = (ImageView)view.findViewById(R.id.ph_iconbg);
			holder.avatar = (ImageView)view.findViewById(R.id.ph_icon);
			holder.rankIcon = (ImageView)view.findViewById(R.id.ph_shuzi);
			holder.vipIcon = (ImageView)view.findViewById(R.id.ph_iconbg1);
			holder.levelIcon = (ImageView)view.findViewById(R.id.ph_shuzi1);
			holder.nickName = (TextView)view.findViewById(R.id.ph_title);
			holder.titleText = (TextView)view.findViewById(R.id.ph_vip);
			holder.infoText = (TextView)view.findViewById(R.id.ph_content);
			view.setTag(holder);
		} else {
			holder = (RewardViewHolder)view.getTag();
		}
		
		try {
			JSONObject item = items.getJSONObject(position);
			String icon = item.getString("icon");
			// An empty icon path loads default_avatar instead, with the same circle crop and fit.
			if (icon != null && icon.length() != 0) {
				Picasso.with(this.context).load(imageBaseUrl + icon)
				.transform(new CircleTransform())
				.fit()
				.into(holder.avatar);
			} else {
				Picasso.with(this.context).load(R.drawable.default_avatar)
				.transform(new CircleTransform())
				.fit()
				.into(holder.avatar);
			}
			
			// Position 2, for example, shows rank_top3. From position 5 on, the image is cleared
			// so a recycled row drops its old badge.
			if (position < 5) {
				holder.rankIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), levelIcons[position]));
			} else {
				holder.rankIcon.setImageBitmap(null);
			}
			
			// Positions 0 to 2 use rankIcons, and only position 5 shows rank_top_bg. Positions 3,
			// 4 and 6 onward are cleared.
			if (position < 3) {
				holder.topIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), rankIcons[position]));
			} else if (position == 5) {
				holder.topIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_top_bg));
			} else {
				holder.topIcon.setImageBitmap(null);
			}
			
			// the current user's own row gets a different name color
			String uId = item.getString("u_id");
			// The row whose u_id equals the static StartActivity.userId is shown in fontred, all
			// others in huatiname.
			if (uId.equals(StartActivity.userId)) {
				holder.nickName.setTextColor(context.getResources().getColor(R.color.fontred));
			} else {
				holder.nickName.setTextColor(context.getResources().getColor(R.color.huatiname));
			}
			
			holder.nickName.setText(item.getString("nick_name"));
			
			// Type 1 with score 5 reads "发红包 金额5元", and type 3 uses title and comments. Any other
			// type leaves the recycled text.
			if (type == 1) {
				holder.infoText.setText("发红包 " + "金额" + item.getString("score") + "元");
			} else if (type == 2) {
				holder.infoText.setText("打赏金额" + item.getString("score") + "元");
			} else if (type == 3) {
				holder.infoText.setText("发表<" + item.getString("title") + "> 评论数 " + item.getString("comments"));
			}
		} catch (Exception e) {
			// A missing key is logged, and the rest of the row keeps recycled values.
			e.printStackTrace();
		}
		
		return view;
	}
}
