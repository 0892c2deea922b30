/*
 * Lists APK downloads from a JSON array and shows each one's icon, name, byte progress, speed and
 * status. Rows that lack a known length start an ApkLengthFetcher. Clicks go to ItemClickListener
 * and, in select mode, to ToggleSelectListener. Download state comes from StartActivity statics,
 * meaning the current game id and the speed from dataTool, and from the files on disk. refreshUi
 * and setItems can be called from any thread because they post the redraw to the UI thread.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.tool.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAdapter extends BaseAdapter {
	
	Context context;
	private JSONArray items;
	/**
	 * Used by ItemClickListener to record the package being installed.
	 */
	AppDataStore downloadStore;
	/**
	 * Written by ApkLengthFetcher when it learns an APK's size.
	 */
	DownInfoStore settingsStore;
	/**
	 * When true, each row shows a select icon that toggles selection through DownManagerActivity.
	 */
	private boolean selectMode = false;
	
	public DownloadAdapter(Context context) {
		this.context = context;
		downloadStore = new AppDataStore(context);
		settingsStore = new DownInfoStore(context);
	}
	
	/**
	 * 获取apk的真实大小
	 * @param data
	 */
	private void fetchApkLength(final JSONObject data,final int id){
		// Each call starts its own thread, and getView calls it on every bind of a row that still
		// lacks length or path.
		new Thread(new ApkLengthFetcher(this, data, id)).start();
	}
	
	/**
	 * Posts notifyDataSetChanged to the UI thread, so context must be an Activity.
	 */
	public void refreshUi(){
		((Activity)context).runOnUiThread(new NotifyRunnable(this));
	}
	
	public void setItems(JSONArray array){
		try {
			if(array != null){
				// Copies through a toString round-trip, so changes the caller later makes to its
				// array don't reach the list.
				items = new JSONArray(array.toString());
			}else{
				items = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The redraw runs even when parsing fails or the array is null, and a null array shows an
		// empty list.
		refreshUi();
	}
	public void setSelectMode(boolean b){
		selectMode = b;
		refreshUi();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_adapter_download, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.down_item_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.down_item_name);
			holder.sizeView = (TextView)convertView.findViewById(R.id.down_item_size);
			holder.speedView = (TextView)convertView.findViewById(R.id.down_item_speed);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.down_item_progresss);
			holder.statusView = (TextView)convertView.findViewById(R.id.down_item_status);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.down_item_container);
			holder.selectIcon = (ImageView)convertView.findViewById(R.id.down_item_select);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try {
			final JSONObject jo = items.getJSONObject(position);
			final int id = jo.getInt("id");
			String iurl = jo.getString("icon");
			if(iurl != null && iurl.length() != 0){
				Picasso.with(context).load(StartActivity.noticeData + iurl).fit().into(holder.icon);
			}else{
				holder.icon.setImageBitmap(null);
			}
			
			holder.nameView.setText(jo.getString("name"));
			if(selectMode){
				holder.selectIcon.setVisibility(View.VISIBLE);
				// In select mode every item needs an isselect key; a missing key throws, and the
				// catch leaves the row partly bound.
				final boolean select =jo.getBoolean("isselect");
				
				if(select){
					holder.selectIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bb_install_select));
				}else{
					holder.selectIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bb_install_unselect));
				}
				// A new listener is set on every bind so it captures the current selection state
				// and position.
				holder.selectIcon.setOnClickListener(new ToggleSelectListener(this, select, id, position));
				
			}else{
				holder.selectIcon.setVisibility(View.GONE);
			}
			
			// Both keys are set by ApkLengthFetcher; until then the row starts a fetch and shows
			// no progress.
			if(jo.has("length") && jo.has("path")){
				long dsize = 0;
				if(AppUtils.isApkDownloaded(id + "")){
					String t = jo.getString("path");
					// A finished APK sits at the path without the ".temp" suffix. For example,
					// "/x/abc.temp" gives "/x/abc".
					String fpath = t.split(".temp")[0];
					dsize = AppUtils.getFileSize(new File(fpath));
				}else{
					dsize = AppUtils.getFileSize(new File(jo.getString("path")));
				}				
				// Both sizes are cut to whole KB before dividing. For example, 1,536,000 of
				// 3,072,000 bytes gives 1500 / 3000 = 0.5, which becomes 50 on the bar.
				float progress = (float)(dsize / 1024) / (jo.getLong("length") / 1024);
				progress *= 100;
				holder.sizeView.setText(AppUtils.formatMegabytes(dsize) + "M/" + AppUtils.formatMegabytes(Math.abs(jo.getLong("length"))) + "M");
				holder.progressBar.setProgress((int)progress);
			}else{
				fetchApkLength(jo,id);
			}
			
			// The status text names the action a tap will take: downloaded shows installed; the
			// active download shows pause with the live speed; an item that is queued but not
			// started shows starting; any other item shows continue.
			if(AppUtils.isApkDownloaded(id + "")){
				holder.statusView.setText(R.string.has_installed);
				holder.speedView.setText("0KB/S");
			}else{
				if(StartActivity.downloadingGameId == id){
					if(StartActivity.dataTool.downloadSpeed >= 0){
						holder.speedView.setText(StartActivity.dataTool.downloadSpeed + "KB/S");//显示下载速度
					}else{
						holder.speedView.setText("0KB/S");//显示下载速度
					}
					
					holder.statusView.setText(R.string.pause);
				}else{
					if(jo.getBoolean("isdowning")){
						holder.speedView.setText("0KB/S");
						holder.statusView.setText(R.string.astarting);
					}else{//已停止
						holder.speedView.setText("0KB/S");
						holder.statusView.setText(R.string.continue_download);
					}					
				}
			}
			
			
			// ItemClickListener gets the holder so it can change the status text at once, before
			// the list reloads.
			holder.container.setOnClickListener(new ItemClickListener(this, id, jo, holder));
			
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
