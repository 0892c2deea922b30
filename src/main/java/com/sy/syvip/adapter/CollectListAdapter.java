/*
 * Binds the collect list's JSON items to rows and chooses each row's action button and its
 * listener. setItems and setSelectionMode store new state, then post a refresh through onDone, so
 * the list redraws on the UI thread whichever thread called them. getView reads item keys with
 * strict getters, so a missing key stops binding that row part way. updateCollect is the shared
 * step for the row listeners: it records a started or queued download in StartActivity's shared
 * state and refreshes the collect and home screens.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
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
import com.sy.syvip.activity.MyCollectActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.VoidCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game list rows showing a price for the current VIP level, a rating, an optional select icon and
 * an action button. The button's state comes from each item's flags. onDone refreshes the list on
 * the UI thread.
 */
public class CollectListAdapter extends BaseAdapter implements VoidCallback {
    com.sy.syvip.tool.LoginHelper downloadHelper;
    /**
     * Package-visible so the row listeners can start activities with it. onDone casts it to
     * Activity.
     */
    Context context;
    /**
     * Private copy of the last setItems data. null means no rows.
     */
    private JSONArray items;
    /**
     * Picks the "vipN" price key shown on each row.
     */
    private int vipLevel;
    /**
     * Source of the VIP level, read in the constructor and in setItems.
     */
    com.sy.syvip.prefs.AppDataStore vipInfo;
    /**
     * When true, every row shows its select icon, and every item must carry an "isselect" flag.
     */
    private boolean selectionMode = false;

    public CollectListAdapter(Context c) {
        this.context = c;
        this.vipInfo = new com.sy.syvip.prefs.AppDataStore(c);
        // The level is read here and again on every setItems. A change of level shows only after
        // new data arrives.
        this.vipLevel = this.vipInfo.getVip();
        this.downloadHelper = new com.sy.syvip.tool.LoginHelper(c);
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    public void onDone() {
        ((Activity) this.context).runOnUiThread(new GameListRefresher(this));
    }

    public void setItems(JSONArray data) {
        try {
            // Read before the copy, so the level updates even when the copy fails.
            this.vipLevel = this.vipInfo.getVip();
            if (data != null) {
                // The data is copied so later edits to the caller's array do not reach the list.
                this.items = new JSONArray(data.toString());
            } else {
                // A null argument empties the list.
                this.items = null;
            }
        } catch (Exception e) {
            // If the copy fails, items keeps its previous value, and the list is still refreshed
            // below.
            e.printStackTrace();
        }
        // Runs in every case, so the list redraws even after a failed copy.
        onDone();
    }

    public void setSelectionMode(boolean flag) {
        // The select icons appear or hide only after the refresh that onDone posts.
        this.selectionMode = flag;
        // Posts the same refresh as setItems, without touching the data.
        onDone();
    }

    public int getCount() {
        // 0 before the first setItems or after a null one.
        return this.items == null ? 0 : this.items.length();
    }

    /**
     * getItem and getItemId return placeholders, so callers must look rows up by position in their
     * own data.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        GameListHolder holder;
        // A row is inflated only when the list has none to recycle. Its holder is kept in the
        // view's tag.
        if (view == null) {
            holder = new GameListHolder(this);
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.my_collect_item, null);
            holder.icon = ((ImageView) view.findViewById(R.id.my_collect_icon));
            holder.nameText = ((TextView) view.findViewById(R.id.my_collect_title));
            holder.priceText = ((TextView) view.findViewById(R.id.my_collect_gift));
            holder.titleText = ((TextView) view.findViewById(R.id.my_collect_doc));
            holder.sizeText = ((TextView) view.findViewById(R.id.my_collect_type));
            holder.ratingBar = ((RatingBar) view.findViewById(R.id.my_collect_ratingbar));
            holder.actionText = ((TextView) view.findViewById(R.id.my_collect_btn_t));
            holder.actionLayout = ((RelativeLayout) view.findViewById(R.id.my_collect_btn));
            holder.selectIcon = ((ImageView) view.findViewById(R.id.my_collect_check));
            view.setTag(holder);
        } else {
            holder = (GameListHolder) view.getTag();
        }
        try {
            // A missing item or key jumps to the catch. The rest of a recycled row then keeps the
            // values of the game it showed before.
            JSONObject item = this.items.getJSONObject(position);
            // The numeric id feeds the select listener, the APK file check and the install and
            // download listeners.
            int id = item.getInt("id");
            holder.nameText.setText(item.getString("name"));
            // The price key is built from the level. For example, level 2 reads "vip2". If the key
            // is missing, the price is left blank.
            String price = item.optString("vip" + this.vipLevel, null);
            holder.priceText.setText(price == null ? "" : "可领用" + price + "元");
            holder.titleText.setText(item.getString("title"));
            int score = item.getInt("score");
            // The score is halved for the rating bar. For example, a score of 7 gives 3.5 stars.
            float rating = score / 2.0F;
            holder.ratingBar.setRating(rating);
            // For example, size "12M" and type_name "RPG" show as "12M | RPG".
            holder.sizeText.setText(item.getString("size") + " | "
                    + item.getString("type_name"));
            if (this.selectionMode) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                // "isselect" is read only in selection mode.
                boolean isselect = item.getBoolean("isselect");
                if (isselect) {
                    holder.selectIcon.setImageBitmap(BitmapFactory
                            .decodeResource(this.context.getResources(),
                                    R.drawable.check_off));
                } else {
                    holder.selectIcon.setImageBitmap(BitmapFactory
                            .decodeResource(this.context.getResources(),
                                    R.drawable.check_on));
                }
                // The listener keeps the state from bind time, so a tap asks for the opposite
                // state.
                holder.selectIcon.setOnClickListener(new CollectSelectClickListener(this,
                        isselect, id, position));
            } else {
                // Hidden outside selection mode, and "isselect" is not read at all.
                holder.selectIcon.setVisibility(View.GONE);
            }
            String icon = item.getString("icon");
            // An empty icon clears the image so a recycled row does not show the previous game's
            // icon.
            if ((icon == null) || (icon.length() == 0)) {
                holder.icon.setImageBitmap(null);
            } else {
                // The image URL is StartActivity.noticeData followed by the icon value.
                Picasso.with(this.context).load(StartActivity.noticeData + icon)
                        .fit().into(holder.icon);
            }
            // Button state is decided in this order: installed, then downloading, then the APK
            // already on disk, else download.
            if (item.getBoolean("isinstall")) {
                // Installed games use the same background as the install state, but with white
                // text.
                holder.actionLayout.setBackgroundResource(R.drawable.bk_action_down);
                holder.actionText.setTextColor(Color.WHITE);
                holder.actionText.setText(R.string.has_installed);
                holder.actionLayout.setOnClickListener(new DetailClickListener(this, item));
            } else {
                // Read only for games that are not installed.
                boolean isdowning = item.getBoolean("isdowning");
                if (isdowning) {
                    holder.actionLayout.setBackgroundResource(R.drawable.bk_action_open);
                    holder.actionText.setTextColor(this.context.getResources().getColor(
                            R.color.redtext));
                    holder.actionText.setText(R.string.downloading);
                    holder.actionLayout.setOnClickListener(new CollectDownManagerClickListener(
                            this));
                } else {
                    // Both remaining branches share this text color, so it is set before the
                    // split.
                    holder.actionText.setTextColor(this.context.getResources().getColor(
                            R.color.redtext));
                    // The file check uses the id as a string. For example, id 42 checks "42".
                    boolean isHave = com.sy.syvip.tool.AppUtils.isApkDownloaded("" + id);
                    // A finished download shows install instead of download.
                    if (isHave) {
                        holder.actionLayout.setBackgroundResource(R.drawable.bk_action_down);
                        holder.actionText.setText(R.string.install);
                        holder.actionLayout.setOnClickListener(new InstallClickListener(
                                this, item, id));
                    } else {
                        holder.actionLayout.setBackgroundResource(R.drawable.bk_action_open);
                        holder.actionText.setText(R.string.download);
                        // Only the download listener gets the holder in addition to the item and
                        // id.
                        holder.actionLayout.setOnClickListener(new DownloadClickListener(
                                this, holder, item, id));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the partly bound row is still returned.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Callers pass the item id as position. The item goes into the shared list, then starts at
     * once (isVip) or is queued. After that the collect and home screens are refreshed.
     */
    final void updateCollect(JSONObject sub_item, int position, boolean isVip) {
        // The item is added to dataList before the download starts or is queued.
        StartActivity.dataList.put(sub_item);
        if (isVip) {
            // Marks the download slot as taken. After this, AppDownloadClickListener no longer
            // sees -1 and queues further downloads.
            StartActivity.downloadingGameId = position;
            StartActivity.dataTool.startDownload(sub_item, position);
        } else {
            // The queued branch leaves downloadingGameId unchanged.
            StartActivity.dataTool.queueDownload(sub_item, position);
        }
        // MyCollectActivity.instance is used without a null check, so it must be set here.
        MyCollectActivity.instance.setSelectMode(true);
        MyCollectActivity.instance.reloadSorted();
        // The home refresh is skipped when StartActivity.instance is null.
        if (StartActivity.instance != null) {
            StartActivity.instance.setLoginState(true);
            StartActivity.instance.refreshHomeList();
        }
    }
}
