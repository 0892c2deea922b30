/*
 * Lists gift packs as JSON objects and drives claiming them. getView shows each gift's game name,
 * gift name, icon and a status label chosen from the user's VIP level and the gift's lq flag; only
 * claimable rows get an ExchangeClickListener. startRequest runs an ExchangeTask on a new thread
 * behind a progress dialog. showCodeDialog shows a claimed code, records it in GiftStore, marks
 * the row claimed on the gift screen and sets the action button for that gift's game.
 */
package com.sy.syvip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.GiftActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.GiftStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.tool.PendingAppQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftAdapter extends BaseAdapter {

    Context context;
    /**
     * These package-private fields are shared with the listener and task classes of this package.
     */
    ProgressDialog progressDialog;
    LoginHelper loginHelper;
    Dialog detailDialog;
    private JSONArray items;
    private TextView codeText;
    private ImageView closeIcon;
    private Button closeButton;
    private Button actionButton;
    private ClipboardManager clipboard = null;
    private GiftStore recordStore;
    /**
     * Read once in the constructor, so later VIP changes are not seen by this adapter.
     */
    private int vipLevel;
    /**
     * Code shown by the latest dialog; it is empty when the item has no readable code.
     */
    String code;

    public GiftAdapter(Context context) {
        super();
        this.context = context;
        this.recordStore = new GiftStore(context);
        this.loginHelper = new LoginHelper(context);
        this.vipLevel = new AppDataStore(context).getVip();
    }

    /**
     * Any progress dialog still showing is cancelled, so only one is held. The new one has no
     * title, empty text and cannot be cancelled by the user.
     */
    void startRequest(int first, int second, int third) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }

        this.progressDialog = ProgressDialog.show(this.context, (CharSequence) null, "", false, false);
        // The arguments are passed to ExchangeTask in the order second, third, first.
        Thread thread = new Thread(new ExchangeTask(this, second, third, first));
        thread.start();
    }

    /**
     * Checks run in this order: package installed, game currently downloading, game not in
     * PendingAppQueue with an APK already downloaded, game not queued and no APK, and finally game
     * queued. The first match sets the button text and its listener.
     */
    private void setActionButton(int gameId, JSONObject item, String giftCode, String packageName) {
        if (AppUtils.isInstalled(this.context, packageName)) {
            this.actionButton.setText(R.string.copy_gift_code);
            this.actionButton.setOnClickListener(new CopyGiftCodeListener(this, giftCode));
        } else if (StartActivity.downloadingGameId == gameId) {
            this.actionButton.setText(R.string.close_game);
            this.actionButton.setOnClickListener(new CancelClickListener(this));
        } else if (!PendingAppQueue.hasAppId(gameId)) {
            if (AppUtils.isApkDownloaded("" + gameId)) {
                this.actionButton.setText(R.string.download_apk_multi_game);
                this.actionButton.setOnClickListener(new DownloadApkClickListener(this, packageName, gameId));
            } else {
                this.actionButton.setText(R.string.start_game);
                this.actionButton.setOnClickListener(new GiftClickListener(this, item, gameId));
            }
        } else {
            this.actionButton.setText(R.string.install);
            this.actionButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    @SuppressLint({"NewApi"})
    void copyToClipboard(String text) {
        // The clipboard service is looked up on first use and kept; text is trimmed before
        // copying.
        if (this.clipboard == null) {
            this.clipboard = (ClipboardManager) this.context.getSystemService("clipboard");
        }
        this.clipboard.setText(text.trim());
        AppUtils.showToast(this.context, R.string.copied_text);
    }

    void showCodeDialog(JSONObject item, String recordKey, int position) {
        try {
            this.code = item.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
            this.code = "";
        }

        // An open dialog is dismissed before a new one replaces it in the field.
        if (this.detailDialog != null && this.detailDialog.isShowing()) {
            this.detailDialog.dismiss();
        }

        this.detailDialog = new Dialog(this.context, R.style.MyDialog);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_gift_code, null);
        this.detailDialog.setContentView(dialogView);
        this.detailDialog.show();
        // These views come from the layout inflated above, so the buttons and code text always
        // belong to the newest dialog.
        this.codeText = (TextView) dialogView.findViewById(R.id.code_textview);
        this.closeIcon = (ImageView) dialogView.findViewById(R.id.code_dismiss_imageview);
        this.closeIcon.setOnClickListener(new DismissClickListener(this));
        this.closeButton = (Button) dialogView.findViewById(R.id.gift_retry_button);
        this.actionButton = (Button) dialogView.findViewById(R.id.gift_start_button);
        this.closeButton.setOnClickListener(new RetryClickListener(this));

        try {
            // game_id and p_name must both be present. If either is missing, the exception also
            // skips setting the code text.
            this.setActionButton(item.getInt("game_id"), item, this.code, item.getString("p_name"));
            this.codeText.setText(this.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when the JSON reads above failed. GiftActivity.instance must be set when this
        // method is called.
        this.recordStore.add(recordKey);
        GiftActivity.instance.setGiftClaimed(position);
    }

    public void setData(JSONArray array) {
        try {
            // Copies by reparsing, and null clears the list. A failed copy keeps the previous
            // items.
            if (array != null) {
                this.items = new JSONArray(array.toString());
            } else {
                this.items = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) this.context).runOnUiThread(new GiftListNotifier(this));
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.length();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ExchangeViewHolder holder = null;
        if (convertView == null) {
            holder = new ExchangeViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.vipexchange_list_item, null);
            holder.title = ((TextView) convertView.findViewById(R.id.exchange_list_item_title_textview));
            holder.content = ((TextView) convertView.findViewById(R.id.exchange_list_item_description_textview));
            holder.status = ((TextView) convertView.findViewById(R.id.exchange_list_item_status));
            holder.icon = ((ImageView) convertView.findViewById(R.id.exchange_list_item_icon_imageview));
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }

        try {
            JSONObject item = items.getJSONObject(position);
            holder.title.setText("[" + item.getString("game_name") + "]");
            holder.content.setText(item.getString("name"));
            String icon = item.getString("icon");
            if (icon != null && icon.length() != 0) {
                // The icon URL is StartActivity.noticeData followed by the file name, resized to
                // fit the image view.
                Picasso.with(this.context).load(StartActivity.noticeData + icon).fit().into(holder.icon);
            } else {
                holder.icon.setImageBitmap(null);
            }

            // Example: with VIP level 3, an item with vip 2 and lq true gets orange vip_exchange
            // with no click, and one with lq false gets green vip_normal with an
            // ExchangeClickListener. An item with vip 4 gets blue vip_normal with no click.
            if (this.vipLevel >= item.getInt("vip")) {
                if (item.getBoolean("lq")) {
                    holder.status.setBackgroundResource(R.drawable.rounded_rectangle_orange);
                    holder.status.setText(R.string.vip_exchange);
                    // Listeners are cleared in the non-claimable cases because a recycled row
                    // could otherwise keep a previous row's listener.
                    holder.status.setOnClickListener(null);
                } else {
                    holder.status.setBackgroundResource(R.drawable.rounded_rectangle_green);
                    holder.status.setText(R.string.vip_normal);
                    holder.status.setOnClickListener(new ExchangeClickListener(this, position, item));
                }
            } else {
                holder.status.setBackgroundResource(R.drawable.rounded_rectangle_blue);
                holder.status.setText(R.string.vip_normal);
                holder.status.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
