/*
 * Shows one gift's details, passed as JSON in the "giftinfo" extra, with an optional list row in
 * "pos". onCreate parses the extras, binds the detail views and starts a loading thread.
 * receiveGift shows a blocking progress dialog and starts another thread to claim the gift.
 * showRewardDialog then shows the received code, picks the dialog's action through
 * setupActionButton, switches the page to its received state, stores the response in GiftStore and
 * marks the row in GiftActivity.instance.
 */
package com.sy.syvip.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.GiftStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.tool.PendingAppQueue;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailActivity extends BaseActivity {

	AnimationDrawable loadingAnimation;
	RelativeLayout loadingLayout, copyLayout, receivedLayout;
	ImageView iconView;
	private ImageView loadingImage;
	private TextView titleView;
	TextView nameView, priceView, timeView, typeView, countView,
			copyButton, codeView, receiveLabel;
	JSONObject giftInfo;

	LoginHelper appHelper;
	AppDataStore dataCache;
	private TextView codeText;
	private Button dialogCancelButton, actionButton;
	private ImageView dialogCloseView;

	String code;

	String extraText;
	/**
	 * Stays -1 unless the intent has "pos"; at -1, no GiftActivity row is updated after a claim.
	 */
	private int position = -1;

	private GiftStore giftCache;

	private void loadData() {
		Thread loadThread = new Thread(new GiftDetailLoadRunnable(this));
		loadThread.start();
	}

	void receiveGift(int id, int appId) {
		// A progress dialog that is still showing is cancelled first, so two are never stacked.
		// The new one cannot be cancelled by the user because the last argument is false.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog = ProgressDialog.show(this, null, "领取中......", false,
				false);
		Thread loadThread = new Thread(new GiftDataLoader(this, id, appId));
		loadThread.start();
	}

	/**
	 * The first matching case wins: installed package, then downloadingGameId, then the pending queue,
	 * then canDownload, otherwise exchange. Reordering the checks changes which label a gift gets.
	 */
	private void setupActionButton(int id, final JSONObject data, String code,
			String packageName) {
		if (AppUtils.isInstalled(this, packageName)) {
			actionButton.setText(R.string.copy_now);
			actionButton.setOnClickListener(new CopyCodeClickListener(this,
					code));
			return;
		}
		if (StartActivity.downloadingGameId == id) {
			actionButton.setText(R.string.get_ok);
			actionButton.setOnClickListener(new RewardDialogDismissListener(
					this));
			return;
		}
		if (PendingAppQueue.hasAppId(id)) {
			actionButton.setText(R.string.go_to_finish);
			actionButton
					.setOnClickListener(new ShareDialogDismissListener(this));
			return;
		}
		// The download check takes the id as text, so 12 becomes "12".
		if (AppUtils.isApkDownloaded(id + "")) {
			actionButton.setText(R.string.download_now);
			actionButton
					.setOnClickListener(new GiftDetailDownloadListener(this,
							packageName, id));
		} else {
			actionButton.setText(R.string.to_exchange);
			actionButton.setOnClickListener(new GiftDetailExchangeListener(
					this, data, id));
		}
	}

	/**
	 * This one listener instance serves both copyLayout from onCreate and copyButton once a code
	 * is shown.
	 */
	View.OnClickListener copyClickListener = new GiftDetailClickListener(
			this);

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	final void copyToClipboard(String text) {
		// The clipboard service is looked up on first use and reused afterwards. The text is
		// trimmed, so " AB12 " is copied as "AB12".
		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		clipboardManager.setText(text.trim());
		AppUtils.showToast(this, R.string.copy_success);
	}

	private ClipboardManager clipboardManager = null;
	ProgressDialog progressDialog;

	Dialog dialog;

	void showRewardDialog(JSONObject data, String ctx) {
		try {
			// If "code" is missing, the exception is only printed and code keeps whatever it held
			// before.
			code = data.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An older dialog is dismissed before a new one is built, so repeated claims don't stack
		// dialogs.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(this, R.style.Translucent_NoTitle);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_gift_box,
				null);
		dialog.setContentView(view);
		dialog.show();
		codeText = (TextView) view.findViewById(R.id.gift_number);
		dialogCloseView = (ImageView) view.findViewById(R.id.close_button);
		dialogCloseView.setOnClickListener(new ExchangeDialogDismissListener(
				this));
		dialogCancelButton = (Button) view.findViewById(R.id.cancel_btn);
		actionButton = (Button) view.findViewById(R.id.ok_button);
		dialogCancelButton.setOnClickListener(new GiftUrlClickListener(this));

		try {
			// setupActionButton runs first inside the try. If "id" or "p_name" is missing it
			// throws, and none of the later steps run, so the page stays unmarked and nothing is
			// cached.
			setupActionButton(data.getInt("id"), data, code,
					data.getString("p_name"));
			codeText.setText(code);
			receiveLabel.setBackgroundResource(R.drawable.give_label);
			receiveLabel.setText(R.string.received_giftbox);
			// Drops whatever click handler the label had, so tapping it after the code is shown
			// does nothing.
			receiveLabel.setOnClickListener(null);
			receivedLayout.setVisibility(View.VISIBLE);
			codeView.setText(code);
			copyButton.setOnClickListener(copyClickListener);

			// The raw response string ctx is stored as passed in.
			giftCache.add(ctx);
			if (position != -1) {
				// position indexes GiftActivity's gameList, and instance is the static field set
				// in its onCreate.
				GiftActivity.instance.setGiftClaimed(position);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void refreshView() {
		runOnUiThread(new GiftDetailRefresher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are read before setContentView. When "giftinfo" is not valid JSON, the error is
		// only printed and giftInfo stays null.
		if (getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			String json = extras.getString("giftinfo");
			if (extras.containsKey("pos")) {
				position = extras.getInt("pos");
			}
			try {
				giftInfo = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		setContentView(R.layout.activity_gift_detail);
		giftCache = new GiftStore(this);
		appHelper = new LoginHelper(this);
		dataCache = new AppDataStore(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage = (ImageView) findViewById(R.id.g_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		copyLayout = (RelativeLayout) findViewById(R.id.gift_back_btn);
		copyLayout.setOnClickListener(copyClickListener);
		receiveLabel = (TextView) findViewById(R.id.regular_tag_h);
		iconView = (ImageView) findViewById(R.id.g_icon);
		titleView = (TextView) findViewById(R.id.app_name);
		nameView = (TextView) findViewById(R.id.g_name);
		priceView = (TextView) findViewById(R.id.g_price);
		timeView = (TextView) findViewById(R.id.g_time);
		typeView = (TextView) findViewById(R.id.g_type);
		countView = (TextView) findViewById(R.id.g_count);

		titleView.setText(R.string.giftbox_detail);

		receivedLayout = (RelativeLayout) findViewById(R.id.layout_received);
		codeView = (TextView) findViewById(R.id.gift_code_value);
		copyButton = (TextView) findViewById(R.id.btn_copy);

		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}
	}

}
