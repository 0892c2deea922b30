/*
 * Backs a compact app list whose rows show an icon, the name, a "type | size" line and the title,
 * all read from the JSON objects held in items. onDone, the VoidCallback hook, posts a
 * GuideNotifyRunnable through runOnUiThread, so it can be invoked off the main thread.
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
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.VoidCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSimpleAdapter extends BaseAdapter implements VoidCallback {

    /**
     * Cast to Activity in onDone, so it must be an Activity.
     */
    private Context context;

    private JSONArray items;

    public AppSimpleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onDone() {
        ((Activity) context).runOnUiThread(new GuideNotifyRunnable(this));
    }

    @Override
    public int getCount() {
        // A null items counts as an empty list.
        int count = items == null ? 0 : items.length();
        return count;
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
        GuideViewHolder holder;
        // Fresh rows are inflated and their views cached in a GuideViewHolder tag; recycled rows
        // reuse that holder.
        if(convertView == null) {
            holder = new GuideViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_app_item_simple, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.guide_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.guide_title);
            holder.actionText = (TextView) convertView.findViewById(R.id.guide_action_text);
            holder.subText = (TextView) convertView.findViewById(R.id.guide_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }

        // A missing key throws and is only logged, leaving later fields with the recycled row's
        // old values.
        try {
            JSONObject appJson = items.getJSONObject(position);
            holder.titleText.setText(appJson.getString("name"));
            holder.actionText.setText(appJson.getString("type_name") + " | " +
                    appJson.getString("size"));
            holder.subText.setText(appJson.getString("title"));
            String icon = appJson.getString("icon");
            // An empty icon clears the image so recycled rows don't keep an old icon; otherwise
            // the icon is loaded from StartActivity.noticeData plus the path.
            if((icon == null) || (icon.length() == 0)) {
                holder.imageView.setImageBitmap(null);
            } else {
                Picasso.with(context).load(StartActivity.noticeData + icon).fit()
                        .into(holder.imageView);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}
