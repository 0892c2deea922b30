/*
 * Backs the emoji grid. The cell at each position shows the drawable at the same index in
 * emojiIds, and getCount follows that array's length. Cell views are reused through a ViewHolder
 * kept in the view's tag. getItem returns null and getItemId returns 0, so callers such as
 * EmojiItemClickListener work from the position alone.
 */
package com.sy.syvip.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sy.syvip.R;

public class EmojiAdapter extends BaseAdapter {

	/**
	 * Array order is the grid order. EmojiItemClickListener inserts smileys[position] for a tapped
	 * cell, so each index here must pair with the smiley text at the same index.
	 */
	public static int[] emojiIds = { R.drawable.emoji_0,
			R.drawable.emoji_1,
			R.drawable.emoji_2,
			R.drawable.emoji_3,
			R.drawable.emoji_4,
			R.drawable.emoji_5,
			R.drawable.emoji_7,
			R.drawable.emoji_8,
			R.drawable.emoji_9,
			R.drawable.emoji_10,
			R.drawable.emoji_6,
			R.drawable.emoji_11 };

	private Context context;

	public EmojiAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return emojiIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 复用convertView，并用holder缓存其中的控件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// A view is inflated only when none is offered for reuse; a recycled view already carries
		// its holder in the tag.
		if (convertView == null) {
			vHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.huodong_post_smiley_item, null);
			vHolder.icon = (ImageView) convertView
					.findViewById(R.id.huodong_post_registration_camera_1);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Left blank if the inflated layout lacks the icon id.
		if (vHolder.icon != null) {
			vHolder.icon.setImageResource(emojiIds[position]);
		}
		return convertView;
	}
}
