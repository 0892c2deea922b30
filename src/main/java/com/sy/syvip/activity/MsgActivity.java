/*
 * Lists the user's messages and lets them select and batch-delete entries. Loading runs on a
 * background MsgLoadTask, and refreshList posts MsgRefreshTask back to the UI thread. Selection is
 * kept in two places that must stay in step: an "isselect" flag on each JSONObject in messages,
 * and selectedMap, whose keys are list positions as strings. Deletion runs on a background
 * MsgDeleteTask behind a progress dialog. pendingPosition marks an item the user opened, which
 * onResume then flags as read or removePendingMessage drops. The static instance is set in
 * onCreate so code outside the activity can reach it.
 */
package com.sy.syvip.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.MessageListAdapter;
import com.sy.syvip.prefs.MsgStore;
import com.sy.syvip.prefs.PrivateCollectStore;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *功能：消息管理界面
 */
public class MsgActivity extends BaseActivity{
	
	//布局
	private ListView listView;
	
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	
	MessageListAdapter adapter;
	List<JSONObject> messages;

	ApiClient helper;

	MsgStore dataStore;//消息数据缓存
	PrivateCollectStore netService;//消息列表缓存
	
	private View.OnClickListener clickListener=new MsgClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new MsgItemClickListener(this);
	
	JSONArray messageArray;
	JSONArray lookArray;
	/**
	 * Keys are position strings mapped to the same int, for example position 2 is stored as "2" ->
	 * 2.
	 */
	JSONObject selectedMap;//记录用户选中的item
	JSONObject itemJson;
	ProgressDialog deleteDialog;//删除item时的提示
	private boolean removing=false;//标记是否正在删除数据，true--是，false--否
	/**
	 * Set outside this class when an item is acted on; -1 means nothing is pending, and both
	 * onResume and removePendingMessage reset it to -1.
	 */
	int pendingPosition=-1;//待处理的item位置，-1表示无
	
	RelativeLayout layoutBack;
	RelativeLayout layoutSelectAll;
	RelativeLayout layoutBatchOps;
	LinearLayout layoutSelect;//全选
	LinearLayout layoutRemove;//删除
	
	TextView emptyText;//空白布局
	
	public static MsgActivity instance;//当前实例

	/**
	 * 功能：加载消息信息
	 */
	private void loadMessages() {
		new Thread(new MsgLoadTask(this)).start();
	}
	
	/**
	 * 功能：加载数据完成后刷新界面
	 */
	final void refreshList() {
		runOnUiThread(new MsgRefreshTask(this));
	}
	
	/**
	 * 功能：全选数据
	 */
	final void selectAll() {
		// Does nothing until messages has been loaded.
		if(messages!=null) {
			for(int i=0;i<messages.size();i++) {
				try {
					messages.get(i).put("isselect", true);
					// For three messages this leaves selectedMap as {"0":0,"1":1,"2":2}; existing
					// keys are overwritten, so calling it twice adds no duplicates.
					selectedMap.put(i+"", i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			adapter.setData(messages);
		}
	}
	
	/**
	 * 功能：删除数据
	 */
	final void deleteSelected() {
		// An empty selection only shows a toast, and a selection over an empty or unloaded list
		// does nothing, so the delete task never starts without both.
		if(selectedMap==null||selectedMap.length()==0) {
			AppUtils.showToast(this, "请先选择要删除的数据");
		}else if(messages==null||messages.size()==0) {
			
		}else {
			if(deleteDialog!=null&&deleteDialog.isShowing()) {
				deleteDialog.cancel();
			}
			// Arguments are no title, not indeterminate, cancelable true, so the user can dismiss
			// it with back while the delete thread keeps running.
			deleteDialog=ProgressDialog.show(this, null, "删除中......",false,true);
			new Thread(new MsgDeleteTask(this)).start();
		}
	}
	
	/**
	 * 功能：删除选中的数据
	 */
	public void removePendingMessage() {
		// The removing flag is held while the item leaves the list, so onResume does not mark a
		// position that is being removed as read.
		removing=true;
		// Removes by index, so pendingPosition must be a valid index into messages at this point.
		messages.remove(pendingPosition);
		adapter.setData(messages);
		removing=false;
		pendingPosition=-1;
	}
	
	/**
	 * 功能：清除选中状态
	 */
	private void clearSelection() {
		if(messages!=null) {
			for(int i=0;i<messages.size();i++) {
				try {
					messages.get(i).put("isselect", false);
					// The key is removed only if present, so clearing an item that was never
					// selected leaves the map unchanged.
					if(selectedMap.has(i+"")) {
						selectedMap.remove(i+"");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			adapter.setData(messages);
		}
	}
	
	/**
	 * 功能：退出管理界面
	 */
	final void exitEditMode() {
		// Hides the batch bar and turns off select mode in the adapter before clearing the flags,
		// so the list redraws without checkboxes.
		layoutBatchOps.setVisibility(View.GONE);
		if(adapter!=null) {
			adapter.setSelectMode(false);
		}
		clearSelection();
	}
	
	/**
	 * 功能：用户对数据进行选择删除操作时维护选中的数据
	 * @param position
	 * @param isselect
	 */
	public void setItemSelected(int position,boolean isselect) {
		try {
			// The per-item flag drives the adapter, while selectedMap tells deleteSelected which
			// positions to delete; both are updated here.
			messages.get(position).put("isselect", isselect);
			if(isselect) {
				selectedMap.put(position+"", position);
			}else {
				if(selectedMap.has(position+"")) {
					selectedMap.remove(position+"");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.setData(messages);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_msg);
		// Publishes this instance through the static field before any background work starts.
		instance=this;
		helper=new ApiClient(this);
		dataStore=new MsgStore(this);
		netService=new PrivateCollectStore(this);
		// Starts empty and is created before any listener can call setItemSelected or selectAll.
		selectedMap=new JSONObject();

		//管理控制层
		layoutBack=(RelativeLayout) findViewById(R.id.layout_back);
		layoutBack.setOnClickListener(clickListener);
		layoutSelectAll=(RelativeLayout) findViewById(R.id.layout_select_all_msg);
		layoutSelectAll.setOnClickListener(clickListener);
		layoutBatchOps=(RelativeLayout) findViewById(R.id.layout_batch_ops);
		layoutBatchOps.setOnClickListener(clickListener);
		layoutBatchOps.setVisibility(View.GONE);
		layoutSelect=(LinearLayout) findViewById(R.id.layout_select);
		layoutSelect.setOnClickListener(clickListener);
		layoutRemove=(LinearLayout) findViewById(R.id.layout_delete_msg);
		layoutRemove.setOnClickListener(clickListener);

		//加载
		loadingLayout=(RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage=(ImageView) findViewById(R.id.image_loading);
		loadingImage.setVisibility(View.VISIBLE);
		emptyText=(TextView) findViewById(R.id.tv_empty_msg);
		emptyText.setVisibility(View.GONE);
		//加载动画
		loadingAnimation=(AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		
		listView=(ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		adapter=new MessageListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// Loading starts after the adapter is attached, so MsgRefreshTask has a list to fill.
		loadMessages();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(loadingAnimation!=null) {
			loadingAnimation.stop();
			loadingAnimation=null;
		}
		if(deleteDialog!=null&&deleteDialog.isShowing()) {
			deleteDialog.cancel();
		}
		// On leaving this screen, StartActivity's menu is shown again if that activity still
		// exists.
		if(StartActivity.instance!=null) {
			StartActivity.instance.showMenu();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		//加入已读
		if(pendingPosition!=-1&&!removing) {
			try {
				messages.get(pendingPosition).put("islook", true);
				adapter.setData(messages);
			} catch (Exception e) {
				e.printStackTrace();
			}
			pendingPosition=-1;
		}
	}
}
