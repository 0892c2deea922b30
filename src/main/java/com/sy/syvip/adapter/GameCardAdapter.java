/*
 * Fills game cards from a JSONArray of game objects and wires each card's action button to the
 * listener that fits the game's state. setItems copies the data, rereads the VIP level and posts a
 * GameCardRefresher to the UI thread through onDone. The download listeners call back into
 * updateCollect, which records the game in StartActivity.dataList, starts or queues it through
 * StartActivity.dataTool, and refreshes ProductListView.instance and the home list. The context
 * must be an Activity, for runOnUiThread.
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
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.view.vip.ProductListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameCardAdapter extends BaseAdapter implements VoidCallback {
    /**
     * Package-visible so that the click listeners can launch apps, start activities and show
     * toasts with it.
     */
    Context context;
    /**
     * Shows the dialog that the download listeners use before starting off apn type 1.
     */
    com.sy.syvip.tool.LoginHelper downloadHelper;
    private JSONArray items;
    /**
     * Chooses which "vip" price key each card reads. It is set in the constructor and refreshed on
     * every setItems.
     */
    private int vipLevel;
    /**
     * Read for the VIP level and written by InstallCardClickListener when an install begins.
     */
    com.sy.syvip.prefs.AppDataStore vipInfo;

    public GameCardAdapter(Context c) {
        this.context = c;
        this.vipInfo = new com.sy.syvip.prefs.AppDataStore(c);
        this.vipLevel = this.vipInfo.getVip();
        this.downloadHelper = new com.sy.syvip.tool.LoginHelper(c);
    }

    /**
     * Also serves as this adapter's VoidCallback. Redrawing is posted to the UI thread, so it can
     * be called from any thread.
     */
    public void onDone() {
        ((Activity) this.context).runOnUiThread(new GameCardRefresher(this));
    }

    public void setItems(JSONArray data) {
        // The level is read again before the data is copied, so that prices drawn after this
        // refresh match the current level.
        this.vipLevel = this.vipInfo.getVip();
        try {
            if (data != null) {
                // A copy made from the array's text. If parsing throws, the old items remain, and
                // onDone still redraws.
                this.items = new JSONArray(data.toString());
            } else {
                this.items = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDone();
    }

    public int getCount() {
        // Empty until setItems gives a non-null array.
        return this.items == null ? 0 : this.items.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * A new view gets a GameCardHolder stored as its tag, and a recycled view reuses its holder.
     * Every field below is set again for each position, so no state leaks from the recycled row.
     */
    public View getView(int position, View view, ViewGroup parent) {
        GameCardHolder holder;
        if (view == null) {
            holder = new GameCardHolder(this);
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.product_card_item, null);
            holder.icon = ((ImageView) view.findViewById(R.id.icon));
            holder.nameText = ((TextView) view.findViewById(R.id.name));
            holder.priceText = ((TextView) view.findViewById(R.id.price));
            holder.titleText = ((TextView) view.findViewById(R.id.title));
            holder.sizeText = ((TextView) view.findViewById(R.id.size));
            holder.ratingBar = ((RatingBar) view.findViewById(R.id.ratingBar));
            holder.actionText = ((TextView) view.findViewById(R.id.action));
            holder.actionLayout = ((RelativeLayout) view
                    .findViewById(R.id.action_layout));
            view.setTag(holder);
        } else {
            holder = (GameCardHolder) view.getTag();
        }
        try {
            JSONObject item = this.items.getJSONObject(position);
            int id = item.getInt("id");
            holder.nameText.setText(item.getString("name"));
            // The price key is "vip" plus the level. For example, level 3 reads "vip3". If the key
            // is missing, the price is left blank.
            String price = item.optString("vip" + this.vipLevel, null);
            holder.priceText.setText(price == null ? "" : "可领用" + price + "元");
            holder.titleText.setText(item.getString("title"));
            int score = item.getInt("score");
            // Scores appear to run on a ten-point scale against the bar's stars. For example, a
            // score of 7 gives a rating of 3.5.
            float rating = score / 2.0F;
            holder.ratingBar.setRating(rating);
            holder.sizeText.setText(item.getString("size") + " | "
                    + item.getString("type_name"));
            String icon = item.getString("icon");
            // An empty icon clears the image, so that a recycled row does not keep the previous
            // game's icon. Otherwise the icon path is appended to StartActivity.noticeData and
            // loaded to fit the view.
            if ((icon == null) || (icon.length() == 0)) {
                holder.icon.setImageBitmap(null);
            } else {
                Picasso.with(this.context).load(StartActivity.noticeData + icon)
                        .fit().into(holder.icon);
            }
            // The button state is chosen in this order: installed, then downloading, then an APK
            // already on disk, and finally plain download. Each state sets its own background,
            // label and listener.
            if (item.getBoolean("isinstall")) {
                holder.actionLayout.setBackgroundResource(R.drawable.bk_action_down);
                holder.actionText.setTextColor(Color.WHITE);
                holder.actionText.setText(R.string.has_installed);
                holder.actionLayout.setOnClickListener(new DetailCardClickListener(
                        this, item));
            } else {
                boolean isdowning = item.getBoolean("isdowning");
                if (isdowning) {
                    holder.actionLayout.setBackgroundResource(R.drawable.bk_action_open);
                    holder.actionText.setTextColor(this.context.getResources()
                            .getColor(R.color.redtext));
                    holder.actionText.setText(R.string.downloading);
                    holder.actionLayout
                            .setOnClickListener(new DownManagerCardClickListener(
                                    this));
                } else {
                    holder.actionText.setTextColor(this.context.getResources()
                            .getColor(R.color.redtext));
                    // The downloaded-file check is keyed by the game id as text. For example, id
                    // 42 is checked as "42".
                    boolean isHave = com.sy.syvip.tool.AppUtils.isApkDownloaded("" + id);
                    if (isHave) {
                        holder.actionLayout.setBackgroundResource(R.drawable.bk_action_down);
                        holder.actionText.setText(R.string.install);
                        holder.actionLayout
                                .setOnClickListener(new InstallCardClickListener(
                                        this, item, id));
                    } else {
                        holder.actionLayout.setBackgroundResource(R.drawable.bk_action_open);
                        holder.actionText.setText(R.string.download);
                        holder.actionLayout
                                .setOnClickListener(new DownloadCardClickListener(
                                        this, holder, item, id));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * position receives the game id from every caller shown. With isVip true, the game becomes
     * StartActivity.downloadingGameId and starts now, so later clicks only queue. With false, it
     * is queued. Either way the item is appended to StartActivity.dataList first. Clicking the
     * same game twice appends it twice.
     */
    final void updateCollect(JSONObject sub_item, int position, boolean isVip) {
        StartActivity.dataList.put(sub_item);
        if (isVip) {
            StartActivity.downloadingGameId = position;
            StartActivity.dataTool.startDownload(sub_item, position);
        } else {
            StartActivity.dataTool.queueDownload(sub_item, position);
        }
        // ProductListView.instance is used without a null check, so it must exist whenever this
        // runs. StartActivity.instance is checked before its login state and home list are
        // refreshed.
        ProductListView.instance.updateAdapter();
        if (StartActivity.instance != null) {
            StartActivity.instance.setLoginState(true);
            StartActivity.instance.refreshHomeList();
        }
    }
}
