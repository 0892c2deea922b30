/*
 * Fills a list of article rows from a JSON array using the qzdetailgonggao_item layout. setData
 * keeps a reparsed copy of the array and posts a refresh to the UI thread through
 * ArticleListNotifier. getView binds each row through an ArticleViewHolder kept in the row's tag.
 * A row shows a Picasso-loaded picture from the base URL plus the image path, the title, likes and
 * comments. It also shows one text line chosen by the isofficial flag, with whitespace removed and
 * smileys added. getItem and getItemId return fixed placeholders, so rows are addressed only by
 * position.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;
	private String imageBaseUrl;

	public ArticleListAdapter(Context context, String imageBaseUrl) {
        this.context = context;
        this.imageBaseUrl = imageBaseUrl;
    }
	
	/**
	 * The context must be an Activity or the cast throws. The reparsed copy is separate from the
	 * caller's array. A null argument keeps the previous rows but still triggers a refresh.
	 */
	public void setData(JSONArray items) {
		if (items != null) {
			try {
				this.items = new JSONArray(items.toString());
			} catch (Exception e) {
				e.printStackTrace();
				this.items = null;
			}
		}
		((Activity)this.context).runOnUiThread(new ArticleListNotifier(this));
	}
	
	public int getCount() {
		// No rows until data is set, or after the copy failed.
		return items == null ? 0 : items.length();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder = null;
		View view = convertView;
		// A fresh row is inflated once and its views cached in the tag, so recycled rows reuse
		// them.
		if (view == null) {
			holder = new ArticleViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.qzdetailgonggao_item, null);
			holder.image = (ImageView)view.findViewById(R.id.huati_bg);
			holder.titleText = (TextView)view.findViewById(R.id.huati_title);
			holder.descText = (TextView)view.findViewById(R.id.huati_content);
			holder.likesText = (TextView)view.findViewById(R.id.huifu_zancount);
			holder.commentsText = (TextView)view.findViewById(R.id.huifu_count);
			view.setTag(holder);
		} else {
			holder = (ArticleViewHolder)view.getTag();
		}
		
		JSONObject item;
		
		// A missing key is logged and the row returns early with its recycled description
		// untouched.
		try {
			item = items.getJSONObject(position);
			
			String image = item.getString("image");
			// An empty path uses default_article straight away. The same drawable covers loading
			// and load errors.
			if (image != null && image.length() != 0) {
				Picasso.with(this.context).load(imageBaseUrl + image)
				.placeholder(R.drawable.default_article)
				.error(R.drawable.default_article)
				.into(holder.image);
			} else {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_article));
			}
			
			holder.titleText.setText(item.getString("title"));
			holder.likesText.setText(item.getString("likes"));
			holder.commentsText.setText(item.getString("comments"));
		} catch (Exception e) {
			e.printStackTrace();
			return view;
		}
		
		// official posts show their description, others their content
		try {
			// Only a flag of 1 selects desc; otherwise content is shown. Any exception is
			// swallowed, leaving the recycled description.
			if (item.getInt("isofficial") == 1) {
				// Empty text collapses the line with GONE.
				if (item.getString("desc").length() == 0) {
					holder.descText.setVisibility(View.GONE);
				} else {
					holder.descText.setVisibility(View.VISIBLE);
					String text = AppUtils.removeWhitespace(item.getString("desc"));
					CharSequence msg = StartActivity.postManager.addSmileys(text);
					holder.descText.setText(msg);
				}
			} else {
				if (item.getString("content").length() == 0) {
					holder.descText.setVisibility(View.GONE);
				} else {
					holder.descText.setVisibility(View.VISIBLE);
					String text = AppUtils.removeWhitespace(item.getString("content"));
					CharSequence msg = StartActivity.postManager.addSmileys(text);
					holder.descText.setText(msg);
				}
			}
		} catch (Exception e) {
		}

		return view;
	}
}
