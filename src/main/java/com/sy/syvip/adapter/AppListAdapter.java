/*
 * Backs an app list: each row shows an app's name, a VIP amount picked by the user's VIP level,
 * title, star rating, size and type, icon, and one action button. setItems copies the JSON array,
 * re-reads the VIP level and posts notifyDataSetChanged to the UI thread, and getView binds each
 * row by position from that copy. The button's label, background and click listener are chosen
 * from the row's isinstall and isdowning flags and whether the APK file already exists. A download
 * click ends in handleDownload, which adds the app to StartActivity's shared list and either
 * starts or queues it.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.SeachResultActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.LoginHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListAdapter extends BaseAdapter {

    /**
     * Cast to Activity to post UI refreshes, so the adapter must be built with an Activity
     * context.
     */
    Context context;

    AppDataStore settings;

    LoginHelper downloadStore;

    private JSONArray items;

    /**
     * VIP level read from settings; it picks which vipN key of each row supplies the amount, and
     * it is read again on every setItems.
     */
    private int vipLevel;

    public AppListAdapter(Context context) {
        this.context = context;
        settings = new AppDataStore(context);
        vipLevel = settings.getVip();
        downloadStore = new LoginHelper(context);
    }

    /**
     * Posts notifyDataSetChanged through AppNotifyRunnable so that setItems may be called from any
     * thread.
     */
    private void refreshOnUiThread() {
        ((Activity) context).runOnUiThread(new AppNotifyRunnable(this));
    }

    /**
     * Adds the app to StartActivity.dataList. With startNow it becomes downloadingGameId and starts at
     * once; otherwise it is only queued. Search results and, if present, the home list are
     * refreshed afterwards.
     */
    final void handleDownload(JSONObject app, int appId, boolean startNow) {
        StartActivity.dataList.put(app);
        if (startNow) {
            StartActivity.downloadingGameId = appId;
            StartActivity.dataTool.startDownload(app, appId);
        } else {
            StartActivity.dataTool.queueDownload(app, appId);
        }

        SeachResultActivity.instance.processResults();
        if (StartActivity.instance != null) {
            StartActivity.instance.setLoginState(true);
            StartActivity.instance.refreshHomeList();
        }

    }

    public void setItems(JSONArray array) {
        try {
            vipLevel = settings.getVip();
            if (array != null) {
                // Round-trips through text to hold a separate copy, so later changes to the
                // caller's array don't alter the rows until setItems is called again; if parsing
                // throws, the earlier items stay.
                items = new JSONArray(array.toString());
            } else {
                items = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.refreshOnUiThread();
    }

    @Override
    public int getCount() {
        // A null items, whether before setItems or after setItems(null), yields an empty list.
        int count = items == null ? 0 : items.length();
        return count;
    }

    @Override
    public Object getItem(int index) {
        // Rows are read straight from items by position, so no item object or stable id is
        // exposed.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        // Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            holder = new AppViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_app_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            holder.vip = (TextView) convertView.findViewById(R.id.app_vip);
            holder.title = (TextView) convertView.findViewById(R.id.app_title);
            holder.size = (TextView) convertView.findViewById(R.id.app_size);
            holder.rating = (RatingBar) convertView.findViewById(R.id.app_rating_bar);
            holder.action = (TextView) convertView.findViewById(R.id.action_view);
            holder.actionBox = (RelativeLayout) convertView.findViewById(R.id.action_box);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        // A missing key or wrong type throws and is only logged; fields set before the failure
        // hold this row's values, while later ones keep what the recycled view showed before.
        try {
            JSONObject appJson = items.getJSONObject(position);
            int appId = appJson.getInt("id");
            holder.name.setText(appJson.getString("name"));
            // The key is built from the level, e.g. level 2 reads vip2; when it is absent the
            // label is cleared, otherwise it reads 可领用, then the amount, then 元.
            String vipString = appJson.optString("vip" + this.vipLevel, null);
            holder.vip.setText(vipString == null ? "" : "可领用" + vipString + "元");
            holder.title.setText(appJson.getString("title"));
            // Score is halved for the bar, e.g. a score of 7 gives 3.5 stars.
            float rating = ((float) appJson.getInt("score")) / 2f;
            holder.rating.setRating(rating);
            holder.size.setText(appJson.getString("size") + " | " + appJson.getString("type_name"));

            String icon = appJson.getString("icon");

            // An empty icon clears the image so a recycled row doesn't show the previous app's
            // icon; otherwise the icon loads from StartActivity.noticeData plus the icon path.
            if ((icon == null) || (icon.length() == 0)) {
                holder.icon.setImageBitmap(null);
            } else {
                Picasso.with(context).load(StartActivity.noticeData + icon)
                        .fit().into(holder.icon);
            }

            // Installed apps get the Open button; this check comes first, so an installed app
            // never shows Download or Install.
            if (appJson.getBoolean("isinstall")) {
                holder.actionBox.setBackgroundResource(R.drawable.ic_install_item_button);
                holder.action.setTextColor(Color.WHITE);
                holder.action.setText(R.string.open);
                holder.actionBox.setOnClickListener(new OpenAppClickListener(this, appJson));
            } else {
                // Text color is reset here because the installed branch sets it to white, and a
                // recycled view would otherwise keep that color.
                holder.action.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                if (appJson.getBoolean("isdowning")) {
                    holder.actionBox.setBackgroundResource(R.drawable.ic_action_box_button);
                    holder.action.setText(R.string.current_download);
                    holder.actionBox.setOnClickListener(new DownloadManagerClickListener(this));
                } else {
                    // Not installed and not downloading: a downloaded APK file for this id gives
                    // Install, otherwise Download; DownloadCallback, which holds that listener,
                    // relabels the button and calls handleDownload with startNow true.
                    if (AppUtils.isApkDownloaded("" + appId)) {
                        holder.actionBox.setBackgroundResource(R.drawable.ic_install_item_button);
                        holder.action.setText(R.string.install);
                        holder.actionBox.setOnClickListener(new OpenApkClickListener(this, appJson, appId));
                    } else {
                        holder.actionBox.setBackgroundResource(R.drawable.ic_action_box_button);
                        holder.action.setText(R.string.download_action);
                        holder.actionBox.setOnClickListener(new AppDownloadClickListener(this, holder, appJson, appId));
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }
}
