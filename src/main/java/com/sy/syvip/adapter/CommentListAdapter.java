/*
 * Shows each comment as one styled line of text built from a JSON array. setData copies the array
 * and posts a refresh through CommentListNotifier on the UI thread. getView reuses rows through a
 * CommentViewHolder in the row's tag and reparses the element. It then builds a SpannableString
 * with style0 on names, style1 on the reply label and content, and style2 on the time from
 * AppUtils.formatRelativeTime.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items;
	/**
	 * These hold values for the row being built only; every getView call overwrites them, so
	 * nothing carries between rows.
	 */
	private String nickName;
	private String replyNickName;
	private String content;
	private String dateText;
	private String fullText;
	private SpannableString spannable;
	
	public CommentListAdapter(Context context) {
        this.context = context;
    }
	
	/**
	 * The context must be an Activity. A null array keeps the old comments but still refreshes.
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
		((Activity)this.context).runOnUiThread(new CommentListNotifier(this));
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
		CommentViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new CommentViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.reply_item_one, null);
			holder.contentText = (TextView)view.findViewById(R.id.reply_name);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder)view.getTag();
		}
		
		try {
			JSONObject item = new JSONObject(items.getString(position));
			nickName = item.getString("nick_name");
			replyNickName = item.getString("reply_nick_name");
			content = item.getString("content");
			dateText = AppUtils.formatRelativeTime(item.getString("addtime"));
			
			// each part of "name[reply label reply name]:content time" gets its own text style
			if ("null".equals(replyNickName) || replyNickName == null || replyNickName.length() == 0 || replyNickName.equals(nickName)) {
				fullText = nickName + ":" + content + " " + dateText;
				spannable = new SpannableString(fullText);
				// With name "Ann", content "hi" and time "5m", the text "Ann:hi 5m" has 9 chars:
				// style0 covers 0–4 "Ann:", style1 covers 4–6 "hi", and style2 covers 7–9 "5m".
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, nickName.length() + 1, 33);
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style1), nickName.length() + 1, fullText.length() - dateText.length() - 1, 33);
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style2), fullText.length() - dateText.length(), fullText.length(), 33);
			} else {
				fullText = nickName + "回复" + replyNickName + ":" + content + " " + dateText;
				spannable = new SpannableString(fullText);
				// The label 回复 is two chars, hence the +2 and +3 offsets. For "Ann回复Bo:hi 5m" the
				// spans cover "Ann", "回复" and "Bo:", then "hi" at 8–10 and "5m" at 11–13.
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, nickName.length(), 33);
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style1), nickName.length(), nickName.length() + 2, 33);
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style0), nickName.length() + 2, nickName.length() + 3 + replyNickName.length(), 33);
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style1), fullText.length() - dateText.length() - content.length() - 1, fullText.length() - dateText.length() - 1, 33);
				spannable.setSpan(new TextAppearanceSpan(context, R.style.style2), fullText.length() - dateText.length(), fullText.length(), 33);
			}
			holder.contentText.setText(spannable);
		} catch (Exception e) {
			// A failure is logged and the row keeps its recycled text.
			e.printStackTrace();
		}
		
		return view;
	}
}
