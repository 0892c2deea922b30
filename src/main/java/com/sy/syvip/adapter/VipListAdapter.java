/*
 * Lists the VIP levels, one row per entry in the VIP JSON, each with a coupon amount and a button
 * set by the user's stored VIP level and the stored coupon set. setData loads the JSON and token,
 * and reloadVipState re-reads the stored set after a coupon request succeeds. Both post a redraw
 * through runOnUiThread.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.CouponManager;
import com.sy.syvip.tool.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP界面VIP列表适配器
 *
 */
public class VipListAdapter extends BaseAdapter{
	
	/**
	 * Keyed by one-based string positions, so row 0 reads key "1".
	 */
	JSONObject vipData;
	private Context context;
	/**
	 * Row icons by position, with eight entries.
	 */
	private int[] vipIcons = new int[]{R.drawable.vip1,R.drawable.vip2,R.drawable.vip3,R.drawable.vip4,R.drawable.vip5,R.drawable.vip6,R.drawable.vip7,R.drawable.vip8};
	String token;
	private AppDataStore userPrefs;
	/**
	 * Parsed from stored preferences. Its keys are gvip_ids, and a row whose id is present shows
	 * the copy button.
	 */
	private JSONObject ownedVips;
	CouponManager couponHelper;
	
	public VipListAdapter(Context context){
		this.context = context;
		couponHelper = new CouponManager(context);
		userPrefs = new AppDataStore(context);
	}
	
	/**
	 * If nothing is stored, the previous set is kept. A parse error sets it to null, so every
	 * unlocked row shows buy.
	 */
	final void reloadVipState(){
		try{
			if(userPrefs.getLq()!=null){
				ownedVips = new JSONObject(userPrefs.getLq());
			}
			((Activity)context).runOnUiThread(new VipReloadRunnable(this));
		}catch(Exception ex){
			ex.printStackTrace();
			ownedVips = null;
		}
	}
	
	/**
	 * The context must be an Activity, since the redraw is posted with runOnUiThread. Otherwise
	 * the cast throws and is caught.
	 */
	public void setData(String data, String token){
		try{
			this.token = token;
			vipData = new JSONObject(data);
			if(userPrefs.getLq()!=null){
				ownedVips = new JSONObject(userPrefs.getLq());
			}
			((Activity)context).runOnUiThread(new VipNotifyRunnable(this));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public int getCount() {
		if(vipData==null)return 0;
		return vipData.length();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VipViewHolder vh = null;
		if(convertView==null){
			vh = new VipViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_item, null);
			vh.titleText = (TextView) convertView.findViewById(R.id.vip_item_title);
			vh.actionButton = (TextView) convertView.findViewById(R.id.buy_button);
			vh.iconView = (ImageView) convertView.findViewById(R.id.vip_item_icon);
			convertView.setTag(vh);
		}else{
			vh = (VipViewHolder) convertView.getTag();
		}
		try{
			int coupon = 0;
			String gvipId = null;
			try{
				coupon = vipData.getJSONObject(""+(position+1)).getInt("coupon");
				gvipId = vipData.getJSONObject(""+(position+1)).getString("gvip_id");
			}catch(JSONException e){
				e.printStackTrace();
				// A missing row or field shows a 0 coupon and can leave gvipId null.
				coupon = 0;
			}
			vh.titleText.setText("成为VIP"+(position+1)+"\n"+"可领现金券"+coupon+"元");
			try{
				DebugLog.log("vh.ivvip=="+vh.iconView);
				// An index past the eighth icon is caught, so the view keeps its earlier image.
				vh.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), vipIcons[position]));
			}catch(Exception ex){
				ex.printStackTrace();
			}
			// Levels up to the stored VIP level are unlocked: with VIP 3, rows 0 to 2 qualify, and
			// the rest show buy on the setting_off background with no action.
			if(position+1<=userPrefs.getVip()){
				if(ownedVips!=null && ownedVips.has(gvipId)){
					vh.actionButton.setText(R.string.copy_coupon);
					vh.actionButton.setBackgroundResource(R.drawable.copy_button);
					// The listener is cleared because a recycled convertView may still carry one
					// from another row.
					vh.actionButton.setOnClickListener(null);
				}else{
					vh.actionButton.setText(R.string.buy);
					vh.actionButton.setBackgroundResource(R.drawable.buy_button);
					vh.actionButton.setOnClickListener(new BuyCouponClickListener(this, position));
				}
			}else{
				vh.actionButton.setText(R.string.buy);
				vh.actionButton.setBackgroundResource(R.drawable.setting_off);
				vh.actionButton.setOnClickListener(null);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return convertView;
	}


}
