/*
 * Shows a list of games held as JSON objects, each with an icon file name, name, topics and intro.
 * setData copies the array, stores the icon base URL and posts a data-change notice to the UI
 * thread. getView reads the row object at each position, fills a recycled holder and loads the
 * icon with Picasso from the base URL plus the file name.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListAdapter extends BaseAdapter {

    /**
     * Null until setData receives a non-null array; getCount reports 0 while it is null.
     */
    private JSONArray items;
    private Context context;
    private String iconBaseUrl;

    public GameListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(JSONArray array, String iurl) {
        this.iconBaseUrl = iurl;
        // A null array keeps the previous items but still updates the base URL and notifies.
        if (array != null) {
            try {
                // Copies by reparsing the text; on failure the list becomes empty.
                this.items = new JSONArray(array.toString());
            } catch (Exception e) {
                e.printStackTrace();
                this.items = null;
            }
        }

        ((Activity) this.context).runOnUiThread(new GameListNotifier(this));
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.length();
    }

    @Override
    public Object getItem(final int position) {
        // getItem and getItemId carry no data, so rows are addressed only by position.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GameViewHolder holder = null;
        if (convertView == null) {
            holder = new GameViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.game_list_item, null);
            holder.icon = ((ImageView) convertView.findViewById(R.id.game_icon_imageview));
            holder.nameText = ((TextView) convertView.findViewById(R.id.game_name));
            holder.topicsText = ((TextView) convertView.findViewById(R.id.game_topics));
            holder.introText = ((TextView) convertView.findViewById(R.id.game_intro_textview));
            convertView.setTag(holder);
        } else {
            holder = (GameViewHolder) convertView.getTag();
        }

        try {
            JSONObject item = items.getJSONObject(position);
            if (item.has("icon")) {
                String icon = item.getString("icon");
                // The launcher icon serves as placeholder and on load error. An empty or missing
                // name clears the image, so a recycled row does not show an old icon.
                if (icon != null && icon.length() != 0) {
                    Picasso.with(this.context).load(this.iconBaseUrl + icon).placeholder
                            (R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.icon);
                } else {
                    holder.icon.setImageBitmap(null);
                }
            } else {
                holder.icon.setImageBitmap(null);
            }

            // pname and intro are read with getString, so a row missing either throws. The catch
            // logs it, and views not yet set keep the recycled row's content.
            holder.nameText.setText(item.getString("pname"));
            if (item.has("topics")) {
                holder.topicsText.setText(item.getString("topics") + "");
            } else {
                holder.topicsText.setText("");
            }

            holder.introText.setText(item.getString("intro"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
