/*
 * Shows VIP levels in a horizontal gallery with prev/next arrows, title, price and level texts,
 * and a buy button. setVipLevel chooses the level; when no level data is held, startLoading shows
 * an animated overlay and runs VipDataLoader on a new thread. That loader calls notifyDataLoaded,
 * which posts VipUiRefresher to the UI thread to stop the animation and call refreshViews. Gallery
 * selections come back through VipItemSelectListener, which updates vipLevel and calls
 * updateLevelView. The most recently constructed instance is kept in the static instance field.
 */
package com.sy.syvip.view.vip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.VipLevelAdapter;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.view.VipCustomGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipView extends LinearLayout {

	ImageView prevButton, nextButton;
	private LinearLayout leftLayout, rightLayout;
	private TextView titleText, priceText, levelText;
	VipCustomGallery gallery;
	VipLevelAdapter adapter;
	TextView buyButton;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	AnimationDrawable animation;
	Context context;
	/**
	 * dataArray has one object per level in gallery order; hasGetArray is the "hasget" list
	 * VipDataLoader uses to set each level's "islq".
	 */
	JSONArray dataArray, hasGetArray;
	/**
	 * Maps a level number, used as a string key, to the integer shown as that level's price.
	 */
	JSONObject vipLevels;
	/**
	 * 1-based selected level; both 0 and 1 select gallery position 0.
	 */
	int vipLevel;
	private View contentView;
	public static VipView instance;

	AppDataStore vipStore;

	private OnClickListener clickListener = new VipClickListener(this);

	public VipView(Context context) {
		super(context);
		this.context = context;
		vipStore = new AppDataStore(context);
		instance = this;
		initViews();
	}


	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(R.layout.vip, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		addView(contentView);

		// The side strips are sized from the screen height: dp2px(35) wide and screen height
		// minus dp2px(210) tall. On a 1920px screen where dp2px(210) returns 420, they are
		// 1500px tall.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		loadingLayout = (RelativeLayout) contentView
				.findViewById(R.id.loading_layout);
		// Searched from this view rather than contentView; it is still found because contentView
		// was already added as a child.
		loadingImage = (ImageView) findViewById(R.id.loading_image);

		titleText = (TextView) contentView.findViewById(R.id.vip_title);
		priceText = (TextView) contentView.findViewById(R.id.vip_price);
		levelText = (TextView) contentView.findViewById(R.id.vip_name);

		buyButton = (TextView) contentView.findViewById(R.id.vip_buy);
		buyButton.setOnClickListener(clickListener);

		prevButton = (ImageView) contentView.findViewById(R.id.prev);
		nextButton = (ImageView) contentView.findViewById(R.id.next);

		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		leftLayout = (LinearLayout) contentView.findViewById(R.id.buy_layout1);
		leftLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				AppUtils.dp2px(context, 35.0F), metrics.heightPixels
						- AppUtils.dp2px(context, 210.0F)));

		rightLayout = (LinearLayout) contentView
				.findViewById(R.id.buy_layout3);
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				AppUtils.dp2px(context, 35.0F), metrics.heightPixels
						- AppUtils.dp2px(context, 210.0F)));

		gallery = (VipCustomGallery) findViewById(R.id.vip_gallery);
		adapter = new VipLevelAdapter(context, metrics.heightPixels);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new VipItemSelectListener(this));
	}


	/**
	 * Hides the overlay and resets the price to "0元" and the label to "VIP" plus the level. Then
	 * it feeds the adapter and selects position level minus 1, or 0 for level 0.
	 */
	final void refreshViews() {
		loadingLayout.setVisibility(View.GONE);
		priceText.setText("0元");
		levelText.setText("VIP" + vipLevel);
		adapter.setItems(dataArray);
		if (vipLevel > 0) {
			gallery.setSelection(vipLevel - 1);
		} else {
			gallery.setSelection(vipLevel);
		}
	}


	public void startLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		animation = (AnimationDrawable) loadingImage.getDrawable();
		animation.setOneShot(false);
		animation.start();
		new Thread(new VipDataLoader(this)).start();
	}


	public void setVipLevel(int vip) {
		DebugLog.log("insertvip=" + vip);
		// For 100 or -1 the level is read from the store instead of the argument.
		if (vip == 100 || vip == -1) {
			DebugLog.log("22=" + vipStore.getVip());
			vipLevel = vipStore.getVip();
		} else {
			DebugLog.log("11");
			vipLevel = vip;
		}
		// Level data is fetched only when none is held; later calls just redraw.
		if (dataArray == null || dataArray.length() == 0) {
			startLoading();
		} else {
			refreshViews();
		}
	}

	/**
	 * Setting data here makes setVipLevel skip the network load.
	 */
	public void setDataArray(JSONArray array) {
		dataArray = array;
	}

	/**
	 * Called from the loader thread; context must be an Activity so the UI work can be posted to
	 * its UI thread.
	 */
	public void notifyDataLoaded() {
		((Activity) context).runOnUiThread(new VipUiRefresher(this));
	}

	/**
	 * Level 1 gets vip_title1 and an empty price. Other levels get vip_title, a prefixed label and
	 * a price from vipLevels when the key exists: level 3 with {"3": 30} shows "30元". Without the
	 * key the price text stays as it was. Position 0 hides prev, the last position hides next, and
	 * any other position shows both.
	 */
	public void updateLevelView() {
		try {
			if (vipLevel == 1) {
				titleText.setText(R.string.vip_title1);
				priceText
						.setText("");
				levelText.setText("VIP" + vipLevel);
			} else {
				titleText.setText(R.string.vip_title);
				if (vipLevels != null && vipLevels.has("" + vipLevel)) {
					priceText.setText(vipLevels.getInt("" + vipLevel) + "元");
				}
				levelText.setText("小财神VIP" + vipLevel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (gallery.getSelectedItemPosition() == 0) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (dataArray != null) {
			if (gallery.getSelectedItemPosition() == dataArray.length() - 1) {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
			} else {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
			}
		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posting VipCountRefresher lets any thread reapply the stored level.
	 */
	public void refreshFromStore() {
		((Activity) context).runOnUiThread(new VipCountRefresher(this));
	}

	/**
	 * Only stops the animation; the overlay itself stays visible.
	 */
	public void stopLoading() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
	}
}
