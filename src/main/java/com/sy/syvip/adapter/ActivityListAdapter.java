/*
 * Binds a JSON array of activity entries to list rows, each showing an optional image, a title,
 * content text and a tag for new or featured entries. setData copies the array and posts an
 * ActivityListRefreshTask to the UI thread, which calls notifyDataSetChanged so the list calls
 * getCount and getView again. Rows are reused through an ActivityViewHolder stored as the row
 * view's tag. The context must be an Activity, because setData casts it to reach runOnUiThread.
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
import com.sy.syvip.tool.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

//活动列表数据适配器

public class ActivityListAdapter extends BaseAdapter {
    /**
     * Prefix joined directly to each entry's actimg path with no separator added, so "img/" plus
     * "a.png" gives "img/a.png".
     */
    private String baseUrl;
    /**
     * Private copy of the last array passed to setData; while it is null, getCount reports zero
     * rows.
     */
    private JSONArray data;
    private Context context;

    public ActivityListAdapter(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * A null argument keeps the current array but still triggers a redraw. A non-null array is
     * copied by serialising and reparsing it, so later edits to the caller's array don't reach the
     * list; if that fails, the list becomes empty.
     */
    public void setData(JSONArray data) {
        if (data != null) {
            try {
                this.data = new JSONArray(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
                this.data = null;
            }
        }

        ((Activity) context).runOnUiThread(new ActivityListRefreshTask(this));
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length();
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
        ActivityViewHolder holder;

        if (convertView == null) {
            holder = new ActivityViewHolder(this);
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_list_item, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.image));
            holder.topTag = ((TextView) convertView.findViewById(R.id.top_tag));
            holder.title = ((TextView) convertView.findViewById(R.id.title));
            holder.content = ((TextView) convertView.findViewById(R.id.content));
            convertView.setTag(holder);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }

        try {
            // A missing or non-object entry throws here; the outer catch then returns the row
            // still showing whatever it held when it was recycled.
            JSONObject item = data.getJSONObject(position);

            // image
            if (item.has("actimg")) {
                String imgurl = item.getString("actimg");
                if (imgurl != null && imgurl.length() != 0) {
                    // Visibility is set again on every bind because a recycled row may have been
                    // hidden by an earlier entry.
                    holder.image.setVisibility(View.VISIBLE);
                    DebugLog.log("imgurl=" + baseUrl + imgurl);
                    Picasso.with(context)
                            .load(baseUrl + imgurl)
                            .into(holder.image);
                }
                else {
                    holder.image.setVisibility(View.GONE);
                }
            }
            else {
                holder.image.setVisibility(View.GONE);
            }

            // title
            holder.title.setText(item.getString("title"));

            // content
            holder.content.setText(item.getString("content"));

            // top tag
            // 置顶标题
            try {
                // "top" wins over "goodspost", and goodspost is read only when top is not 1.
                // getInt throws if a key is missing or not numeric, and the catch then leaves the
                // tag as the recycled row had it.
                if (item.getInt("top") == 1) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setText(R.string.new_post);
                    holder.topTag.setTextColor(context.getResources().getColor(R.color.post_new));
                    holder.topTag.setBackgroundResource(R.drawable.top_tag_new);
                } else if (item.getInt("goodspost") == 1) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setText(R.string.fine_post);
                    holder.topTag.setTextColor(context.getResources().getColor(R.color.post_hot));
                    holder.topTag.setBackgroundResource(R.drawable.top_tag_hot);
                } else {
                    holder.topTag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
