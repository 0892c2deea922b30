/*
 * Feeds the home ListView from a JSONArray of mixed rows and picks one of three layouts per row
 * from its show_type. getView inflates or recycles a row, keeps a GameItemViewHolder in its tag,
 * then binds an image or hands the row to bindNormalItem or bindRecommendItem. The binders attach
 * per-row click listeners that call back into notifyStatus and saveItem. Those methods act on
 * StartActivity's static state: dataList, dataTool, downloadingGameId and instance. setItems hands
 * new data to UpdateGameListRunnable on the UI thread, so the context must be an Activity.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CouponManager;
import com.sy.syvip.tool.LoginHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home list with rows chosen by show_type: 0 is a single image, 1 a VIP game row, 2 a recommended
 * app row. Prices are read from the "vip<level>" key for the current VIP level.
 */
public class HomeListAdapter extends BaseAdapter {
	/**
	 * The click listeners also use this context for toasts and network checks, and setItems casts
	 * it to Activity.
	 */
	Context context;
	/**
	 * Null until the first setItems, so getCount reports 0 rows until then. All binding reads rows
	 * by position from this array.
	 */
	JSONArray items;
	/**
	 * Supplies the VIP level read in the constructor.
	 */
	AppDataStore statsHelper;
	/**
	 * Kept only so that reload can dismiss its progress display.
	 */
	private CouponManager dataLoader;
	/**
	 * Read at construction and read again on every setItems, so a new VIP level shows after the
	 * next data update.
	 */
	int vipLevel;
	CollectCache cache;
	/**
	 * The download click listeners call its showDialog when the session check needs a request
	 * before downloading.
	 */
	LoginHelper packageHelper;

	/**
	 * Builds every helper from the same context and captures the VIP level that prices use until
	 * the next data update.
	 */
	public HomeListAdapter(Context context, int main) {
		this.context = context;
		cache = new CollectCache(context);
		dataLoader = new CouponManager(context);
		packageHelper = new LoginHelper(context);
		statsHelper = new AppDataStore(context);
		vipLevel = statsHelper.getVip();
	}

	/**
	 * The home flag at index is updated only when StartActivity.instance exists. The toast is
	 * shown either way.
	 */
	void notifyStatus(int index, boolean follow, String msg) {
		if (StartActivity.instance != null) {
			StartActivity.instance.setHomeFlag(index, follow);
		}
		AppUtils.showToast(context, msg);
	}

	/**
	 * The item is always appended to StartActivity.dataList. A follow item also makes index the
	 * current tab and goes through startDownload; otherwise queueDownload is used. If the home screen
	 * exists, it is then marked logged in and refreshed.
	 */
	void saveItem(JSONObject jsonObject, int index, boolean isFollow) {
		// The item is appended first, so StartActivity.dataList already holds it when
		// startDownload or queueDownload runs.
		StartActivity.dataList.put(jsonObject);
		if (isFollow) {
			// Once this is no longer -1, later download taps skip the session check and take the
			// queueing path in the download click listeners.
			StartActivity.downloadingGameId = index;
			StartActivity.dataTool.startDownload(jsonObject, index);
		} else {
			StartActivity.dataTool.queueDownload(jsonObject, index);
		}
		// Without a live home screen, the item is still saved and its download still requested;
		// only the UI refresh is skipped.
		if (StartActivity.instance != null) {
			StartActivity.instance.setLoginState(true);
			StartActivity.instance.refreshHomeList();
		}

	}

	/**
	 * Binds a show_type 1 row. A missing key stops binding at that point, leaving later views with
	 * their recycled values.
	 */
	private void bindNormalItem(JSONObject item, GameItemViewHolder holder,
			int position) {
		try {
			// getString and getInt throw on a missing name, id or image, so none of the row's
			// views change in that case.
			String appName = item.getString("name");
			int id = item.getInt("id");
			String imageUrl = item.getString("image");

			holder.nameText.setText(appName);
			holder.titleText.setText(item.getString("title"));

			// The score is halved for the rating bar: score 7 gives 3.5.
			float val = item.getInt("score") / 2.0f;
			holder.ratingBar.setRating(val);

			// The divider shows only when the next row is not show_type 1, so consecutive VIP rows
			// have no divider between them. The last row never has one.
			if (position < items.length() - 1) {
				JSONObject temp = items.getJSONObject(position + 1);
				if (temp.getInt("show_type") != 1) {
					holder.dividerLayout.setVisibility(View.VISIBLE);
				} else {
					holder.dividerLayout.setVisibility(View.GONE);
				}
			} else {
				holder.dividerLayout.setVisibility(View.GONE);
			}
			// Every VIP row gets the same tag image and label text. Only the prices, texts, images
			// and action state differ per item.
			holder.tagIcon.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.tag_vip_game));
			holder.labelText.setText(R.string.vip_description);
			// The key depends on VIP level: level 2 reads "vip2", and "12" shows as "12元".
			String price = item.optString("vip" + vipLevel, null);
			holder.priceText.setText(price == null ? "" : price + "元");

			// Rebound on every bind so a recycled view opens this row's game.
			holder.itemLayout.setOnClickListener(new VipGameClickListener(this,
					item));

			// An empty image clears the cover so a recycled view does not keep another game's
			// picture.
			if (imageUrl == null || imageUrl.length() == 0) {
				holder.cover.setImageBitmap(null);
			} else {
				// Image paths are joined to StartActivity.noticeData. The default cover shows
				// while loading and again if loading fails.
				Picasso.with(context)
						.load(StartActivity.noticeData + imageUrl)
						.placeholder(R.drawable.game_cover_default)
						.error(R.drawable.game_cover_default)
						.into(holder.cover);
			}
			// Unlike the optional price, a missing icon key throws here, which skips the action
			// button and collect icon bindings.
			String icon = item.getString("icon");
			if (icon == null || icon.length() == 0) {
				holder.iconView.setImageBitmap(null);
			} else {
				Picasso.with(context).load(StartActivity.noticeData + icon)
						.fit().into(holder.iconView);
			}
			// Action states in priority order: installed, downloading, APK already downloaded,
			// otherwise get a code. Each state sets its own background, text and listener, so
			// nothing stale survives recycling.
			if (item.getBoolean("isinstall")) {
				holder.actionLayout
						.setBackgroundResource(R.drawable.httpdownbg_green_big);
				holder.actionText.setTextColor(Color.WHITE);
				holder.actionText.setText(R.string.home_list_copy_image);
				holder.actionLayout.setOnClickListener(new CopyGameNameClickListener(this, item));
			} else {
				// Set once before the branch because every non-installed state uses blue text.
				holder.actionText.setTextColor(context.getResources().getColor(R.color.home_blue));
				// isdowning must be present. A missing key throws and leaves the action button as
				// it was recycled.
				if (item.getBoolean("isdowning") == true) {
					holder.actionLayout
							.setBackgroundResource(R.drawable.httpdownbg_white_big);
					holder.actionText.setText(R.string.start_down);
					holder.actionLayout.setOnClickListener(
							new DownManagerClickListener(this));
				} else if (AppUtils.isApkDownloaded(id + "")) {
					holder.actionLayout
							.setBackgroundResource(R.drawable.httpdownbg_green_big);
					holder.actionText.setText(R.string.start_install);
					holder.actionLayout.setOnClickListener(new ApkDownloadClickListener(this, item, id));
				} else {
					holder.actionLayout
							.setBackgroundResource(R.drawable.httpdownbg_white_big);
					holder.actionText.setText(R.string.get_couponcode_tip);
					// The id is passed in the listener's position slot, so saveItem later receives
					// the game's id rather than the list index.
					holder.actionLayout.setOnClickListener(new VipGameDownloadClickListener(this, holder, item, id));
				}
			}

			// The filled collect icon needs both iscollect and a non-empty user id. Otherwise the
			// simple icon is shown.
			if (item.getBoolean("iscollect") && StartActivity.userId != null
					&& StartActivity.userId.length() != 0) {
				holder.collectIcon.setImageBitmap(BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.game_collect));
			} else {
				holder.collectIcon.setImageBitmap(BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.game_collect_simple));
			}
			// Carries the position and id so the click acts on this row even after the view is
			// recycled.
			holder.collectIcon.setOnClickListener(new CollectClickListener(
					this, item, position, id));
		} catch (Exception je) {
			je.printStackTrace();
		}
	}

	/**
	 * Binds a show_type 2 row. It uses the same action states as bindNormalItem but with the
	 * recommend-row listeners, and has no cover, tag or collect icon.
	 */
	private void bindRecommendItem(JSONObject item, GameItemViewHolder holder,
			int position) {
		try {
			String appName = item.getString("name");
			// A missing name or id throws before any view of the row is touched.
			final int id = item.getInt("id");

			holder.nameText.setText(appName);
			// optString with a null fallback gives null only when the key is absent, and then the
			// price text is cleared.
			String price = item.optString("vip" + vipLevel, null);
			// Example: a "vip1" value of "5" shows as "可领用5元".
			holder.priceText.setText(price == null ? "" : "可领用" + price + "元");
			holder.titleText.setText(item.getString("title"));
			// Example: size "20M" and type_name "RPG" give "20M | RPG".
			holder.sizeText.setText(item.getString("size") + " | "
					+ item.getString("type_name"));

			String icon = item.getString("icon");
			if (icon == null || icon.length() == 0) {
				holder.iconView.setImageBitmap(null);
			} else {
				Picasso.with(context).load(StartActivity.noticeData + icon)
						.fit().into(holder.iconView);
			}
			// Dividing by 2.0f keeps the fraction, so an odd score such as 9 gives 4.5 stars
			// instead of 4.
			float val = item.getInt("score") / 2.0f;
			holder.ratingBar.setRating(val);

			// The opposite of VIP rows: the divider shows only when the next row is also show_type
			// 2. The last row has none.
			if (position < items.length() - 1) {
				JSONObject temp = items.getJSONObject(position + 1);
				if (temp.getInt("show_type") != 2) {
					holder.dividerLayout.setVisibility(View.GONE);
				} else {
					holder.dividerLayout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.dividerLayout.setVisibility(View.GONE);
			}

			// The button state is chosen in the same order as for VIP rows: installed,
			// downloading, APK present, get code.
			if (item.getBoolean("isinstall")) {
				holder.actionLayout
						.setBackgroundResource(R.drawable.httpdownbg_green_big);
				holder.actionText.setTextColor(Color.WHITE);
				holder.actionText.setText(R.string.home_list_copy_image);
				holder.actionLayout.setOnClickListener(new CopyAppNameClickListener(this, item));
			} else {
				holder.actionText.setTextColor(context.getResources().getColor(R.color.home_blue));
				if (item.getBoolean("isdowning") == true) {
					holder.actionLayout
							.setBackgroundResource(R.drawable.httpdownbg_white_big);
					holder.actionText.setText(R.string.start_down);
					holder.actionLayout.setOnClickListener(
							new DownManagerNavClickListener(this));
				} else if (AppUtils.isApkDownloaded(id + "")) {
					holder.actionLayout
							.setBackgroundResource(R.drawable.httpdownbg_green_big);
					holder.actionText.setText(R.string.start_install);
					// As in the get-code branch below, the game's id is passed to the listener
					// instead of the list position.
					holder.actionLayout.setOnClickListener(new DownloadGameClickListener(this, item, id));
				} else {
					holder.actionLayout
							.setBackgroundResource(R.drawable.httpdownbg_white_big);
					holder.actionText.setText(R.string.get_couponcode_tip);
					// The id goes into the listener's position slot, which later becomes
					// saveItem's index.
					holder.actionLayout.setOnClickListener(new RecommendDownloadClickListener(this, holder, item, id));
				}
			}
		} catch (Exception je) {
			je.printStackTrace();
		}
	}

	/**
	 * Only dismisses the CouponManager progress; items are not reloaded.
	 */
	public void reload() {
		if (dataLoader != null) {
			dataLoader.dismissProgress();
		}
	}

	/**
	 * Copying and refreshing both happen inside the posted runnable, so items only changes on the
	 * UI thread.
	 */
	public void setItems(JSONArray data) {
		((Activity) context).runOnUiThread(
				new UpdateGameListRunnable(this, data));
	}

	@Override
	public int getCount() {
		// Returns 0 until setItems has delivered data.
		return items == null ? 0 : items.length();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null. getView reads rows straight from items by position and does not use this.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	/**
	 * Taken from show_type; an unreadable row counts as type 1. ListView requires a value below
	 * getViewTypeCount, so 0, 1 or 2.
	 */
	@Override
	public int getItemViewType(int position) {
		// This default is kept when the row cannot be read, for example when show_type is missing
		// or items is still null.
		int type = 1;
		try {
			JSONObject item = items.getJSONObject(position);
			type = item.getInt("show_type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every show_type the data uses: 0, 1 and 2.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read once here to choose the layout. The binding step below calls getItemViewType again,
		// which parses the row each time.
		int type = getItemViewType(position);
		GameItemViewHolder holder;
		// The layout is chosen by type. ListView only returns a convertView of the same type, so
		// the holder's fields match the layout.
		if (convertView == null) {
			// Only show_type 0, 1 and 2 inflate a layout, so the data must use only these values.
			holder = new GameItemViewHolder(this);
			if (type == 0) {
				// Inflated without a parent, so the XML root's layout parameters are not applied
				// from the ListView.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_home_list_gift_type2, null);
				// Image-only rows set no other holder field, so binding them may touch only
				// imageView.
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.gift_type_normal);
			} else if (type == 1) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_home_list_gift, null);
				holder.cover = (ImageView) convertView
						.findViewById(R.id.gift_cover);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.home_intro_icon);
				holder.tagIcon = (ImageView) convertView
						.findViewById(R.id.item_gift_type2_tag_btn);
				holder.collectIcon = (ImageView) convertView
						.findViewById(R.id.item_game_collent);
				holder.labelText = (TextView) convertView
						.findViewById(R.id.gift_vip_label);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.home_item_gift_vipprice);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.home_intro_gamename);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.home_gift_default_desc);
				holder.actionText = (TextView) convertView
						.findViewById(R.id.gift_get_text);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.gift_normal_item);
				holder.extraLayout = (RelativeLayout) convertView
						.findViewById(R.id.gift_package_resv);
				holder.actionLayout = (RelativeLayout) convertView
						.findViewById(R.id.gift_get_btn);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.gift_num_ratingbar);
				holder.dividerLayout = (LinearLayout) convertView
						.findViewById(R.id.divider_linearlayout);
			}
			else if (type == 2) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_home_list_recommend, null);
				// Recommend rows reuse the same holder field names under different view ids, so
				// the shared binding code can address them alike.
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.home_recommend_app_icon);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.home_recommend_app_vipprice);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.home_recommend_app_desc);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.home_recommend_app_name);
				holder.actionText = (TextView) convertView
						.findViewById(R.id.home_recommend_download);
				holder.actionLayout = (RelativeLayout) convertView
						.findViewById(R.id.home_recommend_app_btn);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.home_recommend_app_rating);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.home_recommend_app_size_type);
				holder.dividerLayout = (LinearLayout) convertView
						.findViewById(R.id.divider_linearlayout);
			}
			// Storing the holder as the tag lets a recycled view skip every findViewById.
			convertView.setTag(holder);
		} else {
			// The tag was set when this view was inflated for the same view type, so its fields
			// match this row's layout.
			holder = (GameItemViewHolder) convertView.getTag();
		}
		try {
			// If the row cannot be fetched, binding is skipped and the view is returned as it was
			// inflated or recycled.
			JSONObject item = items.getJSONObject(position);
			// Image-only rows bind just the image key, and the other types go to their binders.
			if (getItemViewType(position) == 0 || getItemViewType(position) == 3) {
				// A missing image key throws and leaves the previous picture on a recycled view.
				String imageUrl = item.getString("image");
				if (imageUrl == null || imageUrl.length() == 0) {
					holder.imageView.setImageBitmap(null);
				} else {
					Picasso.with(context)
							.load(StartActivity.noticeData + imageUrl)
							.placeholder(R.drawable.game_cover_default)
							.error(R.drawable.game_cover_default)
							.into(holder.imageView);
				}
			} else {
				// Any type other than 0 or 1 that reaches this point is bound as a recommend row.
				if (getItemViewType(position) == 1) {
					bindNormalItem(item, holder, position);
				} else {
					bindRecommendItem(item, holder, position);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The view is returned even when binding failed, so the list always receives a view.
		return convertView;
	}

}
