/*
 * Feeds a Gallery of VIP level cards built from a JSON array, each card showing a level's
 * privileges and, at its bottom, whether that level's coupon is locked, claimable or already
 * taken. setItems copies the array and refreshes the gallery on the UI thread, and getView binds
 * one card per position, attaching a CouponClaimListener only to claimable cards. claimCoupon
 * shows progress on the UI thread and runs CouponClaimTask on a new thread. dismissProgress and
 * setCouponCount hop back through runOnUiThread, while showCouponDialog touches views directly and
 * so must itself run on the UI thread. The context must be an Activity, since every hop casts it.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipLevelAdapter extends BaseAdapter {

    JSONArray items;
    Button closeButton;
    Context context;
    AppDataStore localStore;
    private Dialog dialog;
    private TextView messageView;
    private int couponCount;
    private int userVip;
    /**
     * Gallery height in pixels from the constructor; each card is this minus 210 dp.
     */
    private int height;
    private int selectedPosition;
    ProgressDialog progressDialog;
    private View.OnClickListener closeListener = new DialogCloseListener(this);

    public VipLevelAdapter(Context context, int height){
        this.context = context;
        this.localStore = new AppDataStore(context);
        this.height = height;
        // Read here and again in every setItems, so a level change shows up only after the next
        // setItems.
        this.userVip = this.localStore.getVip();
    }

    final void dismissDialog(){
        // cancel also fires any cancel listener before dismissing; a null or hidden dialog is left
        // as it is.
        if ((this.dialog != null) && (this.dialog.isShowing())) this.dialog.cancel();
    }

    final void claimCoupon(int level){
        ((Activity) this.context).runOnUiThread(new ProgressShowRunnable(this));
        new Thread(new CouponClaimTask(this, level)).start();
    }

    final void showCouponDialog(int coupon){
        // Only one coupon dialog is kept: an open one is closed before its reference is replaced.
        dismissDialog();
        this.dialog = new Dialog(this.context, R.style.dialog);

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_close, null);
        this.closeButton = ((Button) view.findViewById(R.id.dia_close));
        this.closeButton.setOnClickListener(this.closeListener);
        this.messageView = ((TextView) view.findViewById(R.id.dia_message));
        this.messageView.setText("你已获得" + coupon + "元现金券");
        this.dialog.setContentView(view);
        // Showing can throw when the activity's window is already gone; that is only printed, and
        // the field still refers to the unshown dialog.
        try{
            this.dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissProgress(){
        ((Activity) this.context).runOnUiThread(new ProgressDismissRunnable(this));
    }

    public void setCouponCount(int count){
        this.couponCount = count;
        ((Activity) this.context).runOnUiThread(new CouponRefreshRunnable(this));
    }

    /** Remembers the gallery's selected card. */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public void setItems(JSONArray array){
        this.userVip = this.localStore.getVip();
        try{
            // The toString and reparse make a separate array, so later edits to the caller's array
            // don't change the cards. A null array empties the gallery, and a parse failure keeps
            // the previous items while the gallery is still notified.
            if (array != null)
                this.items = new JSONArray(array.toString());
            else this.items = null;
        }catch (Exception e){
            e.printStackTrace();
        }

        ((Activity) this.context).runOnUiThread(new CouponNotifyRunnable(this));
    }

    @Override
    public int getCount(){
        return this.items == null ? 0 : this.items.length();
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        CouponViewHolder holder;
        if (convertView == null){
            holder = new CouponViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_adapter_coupon, null);
            // -1 is MATCH_PARENT for the width. The height leaves 210 dp for the rest of the
            // screen, e.g. a 1920 px gallery at density 3 gives 1920 - 630 = 1290 px per card.
            convertView.setLayoutParams(new Gallery.LayoutParams(-1, this.height - AppUtils.dp2px(this.context, 210.0F)));

            holder.titleView = ((TextView) convertView.findViewById(R.id.adapter_coupon_title));
            holder.contentView = ((TextView) convertView.findViewById(R.id.adapter_coupon_content));
            holder.statusView = ((TextView) convertView.findViewById(R.id.adapter_coupon_status));
            holder.container = ((LinearLayout) convertView.findViewById(R.id.adapter_coupon_bottom));
            convertView.setTag(holder);
        }else{
            holder = (CouponViewHolder) convertView.getTag();
        }

        try{
            JSONObject jo = this.items.getJSONObject(position);
            holder.titleView.setText(jo.getString("name") + "特权");
            holder.contentView.setText(Html.fromHtml(jo.getString("content")));
            // 0 is View.VISIBLE.
            holder.container.setVisibility(0);

            // Placeholder status that stays if a JSON field read below is missing and throws.
            holder.statusView.setText(R.string.app_name);

            // Worked cases with userVip 2: a vip 3 card is locked. A vip 2 card whose islq is
            // false is claimable. A vip 1 card is never claimable and falls to the received branch
            // whatever islq says.
            if (this.userVip < jo.getInt("vip")){
                holder.statusView.setText(R.string.upgrade2);
                holder.container.setBackgroundResource(R.drawable.img_level_upgrade_bg);
            }else if ((!jo.getBoolean("islq")) && (jo.getInt("vip") != 1)){
                holder.statusView.setText(R.string.upgrade2);
                holder.container.setBackgroundResource(R.drawable.bb_qz_submit);
                holder.container.setOnClickListener(new CouponClaimListener(this, position));
            }else{
                holder.statusView.setText(R.string.already_received);
                holder.container.setBackgroundResource(R.drawable.img_level_upgrade_bg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }
}
