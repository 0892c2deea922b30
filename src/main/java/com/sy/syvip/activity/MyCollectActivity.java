/*
 * Shows the user's saved games and supports multi-select deletion. loadCollects starts
 * MyCollectLoadTask, and loadCollectsFromStore reads the cached JSON string, passes it through
 * markInstallStatus and then annotateDownloading, and posts MyCollectEmptyTask to the UI thread.
 * Selection is tracked both as an "isselect" flag on each JSON item and in selectedIds, which is
 * keyed by each item's "id" rather than its position. The static instance and isForeground flag
 * let other code reach this screen and refresh install state through refreshInstallState while it
 * exists.
 */
package com.sy.syvip.activity;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.CollectListAdapter;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CouponManager;
import com.sy.syvip.tool.LoginHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *功能：我的收藏界面
 */
public class MyCollectActivity extends BaseActivity
{
	public static MyCollectActivity instance;
	/**
	 * Set true in onCreate and false only in onDestroy, so it means the activity exists, not that
	 * it is visible.
	 */
	public static boolean isForeground = false;

	//布局
	RelativeLayout layoutBack;
	RelativeLayout layoutEdit;

	private TextView titleText;
	TextView emptyText;

	ImageView ivSelectAll;
	ImageView ivStateIcon;

	private ListView listView;

	CollectListAdapter adapter;

	AnimationDrawable loadingAnimation;
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	
	JSONArray collectArray;//收藏数据

	CollectCache collectStore;//收藏数据缓存类
	LoginHelper collectFilter;//过滤数据
	CouponManager collectSorter;//数据排序
	AppDataStore collectPrefs;//获取当前模式是否为安装模式
	
	RelativeLayout layoutBatch;
	LinearLayout layoutSelectAll;
	LinearLayout layoutDelete;
	/**
	 * Keys and values are both the item's "id"; null means nothing selected, which deleteSelected
	 * treats the same as empty.
	 */
	SparseArray<Integer> selectedIds;//选择要删除的数据
	ProgressDialog deleteDialog;
	
	private View.OnClickListener clickListener=new MyCollectClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new MyCollectItemClickListener(this);
	
	/**
	 * 功能：加载收藏的数据
	 */
	private void loadCollects() {
		new Thread(new MyCollectLoadTask(this)).start();
	}
	
	/**
	 * 功能：加载数据完成后刷新界面
	 */
	final void refreshList() {
		this.runOnUiThread(new MyCollectRefreshTask(this));
	}

	/**
	 * 功能：全选数据
	 */
	final void selectAll() {
		selectedIds=null;
		// Starts from a fresh array, so items selected earlier that are no longer in collectArray
		// are dropped.
		selectedIds=new SparseArray<Integer>();
		if(collectArray!=null) {
			int length=collectArray.length();
			for(int i=0;i<length;i++) {
				try {
					// getInt runs first, so an item without "id" throws before its flag is set and
					// is left out of the selection; for ids 12 and 40 the array becomes {12:12,
					// 40:40}.
					int id=collectArray.getJSONObject(i).getInt("id");
					collectArray.getJSONObject(i).put("isselect", true);
					selectedIds.put(id, id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Null check since selectAll can run before the adapter is wired.
		if(adapter!=null) {
			adapter.setItems(collectArray);
		}
	}
	
	/**
	 * 功能：退出管理界面
	 */
	final void exitEditMode() {
		layoutBatch.setVisibility(View.GONE);
		if(adapter!=null) {
			adapter.setSelectionMode(false);
		}
		clearSelection();
	}
	
	/**
	 * 功能：清除选中状态
	 */
	private void clearSelection() {
		// Resetting to null rather than emptying means the next setItemSelected call builds a new
		// array.
		selectedIds=null;
		if(collectArray!=null) {
			int length=collectArray.length();
			for(int i=0;i<length;i++) {
				try {
					collectArray.getJSONObject(i).put("isselect", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Inside the null check on collectArray, so nothing is redrawn when no data has
			// loaded.
			adapter.setItems(collectArray);
		}
	}
	
	/**
	 * 功能：删除数据
	 */
	final void deleteSelected() {
		// With no selection only a toast is shown, and an empty or unloaded list does nothing, so
		// MyCollectDeleteTask runs only with both present.
		if(selectedIds==null||selectedIds.size()==0) {
			AppUtils.showToast(this, "请先选择要删除的数据");
		}else if(collectArray==null||collectArray.length()==0) {
			
		}else {
			if(deleteDialog!=null&&deleteDialog.isShowing()) {
				deleteDialog.cancel();
			}
			// Cancelable by back; the delete thread is not stopped by that.
			deleteDialog=ProgressDialog.show(this, null, "删除中......",false,true);
			new Thread(new MyCollectDeleteTask(this)).start();
		}
	}
	
	/**
	 * 功能：加载收藏的数据
	 */
	public void loadCollectsFromStore() {
		try {
			// A null cached string leaves collectArray null, which the empty-state task and other
			// methods treat as no data.
			String gamesString = collectStore.getCollect();
			collectArray = null;
			if (gamesString != null) {
				collectArray = new JSONArray(gamesString);
				// Install status is marked first, and the result then goes through
				// annotateDownloading; each step returns the array that is used next.
				collectArray=collectSorter.markInstallStatus(collectArray);
				collectArray=collectFilter.annotateDownloading(collectArray);
			}
			// UI updates are posted because this method is called from the loader thread.
			this.runOnUiThread(new MyCollectEmptyTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能：设置是否可多选
	 * @param selectMode
	 */
	public void setSelectMode(boolean selectMode)
	{
		// Posted to the UI thread so a background caller can switch select mode.
		this.runOnUiThread(new MyCollectFavoriteTask(this,selectMode));
	}
	
	/**
	 * 功能：设置item是否被选中
	 * @param checked
	 * @param id
	 * @param index
	 */
	public void setItemSelected(boolean checked,int id,int index)
	{
		if(selectedIds==null) {
			selectedIds=new SparseArray<Integer>();
		}
		if(checked) {
			// append is a SparseArray call that also works when the key is smaller than existing
			// keys, so any id order is accepted.
			selectedIds.append(id, id);
		}else {
			selectedIds.delete(id);
		}
		try {
			// The JSON item is found by list index while the selection uses id, so index and id
			// must refer to the same row.
			collectArray.getJSONObject(index).put("isselect", checked);
		}catch(Exception e) {
			e.printStackTrace();
		}
		if(adapter!=null) {
			adapter.setItems(collectArray);
		}
	}
	
	/**
	 * 功能：重新刷新数据
	 */
	public void reloadSorted() {
		//重新进行排序
		collectArray = collectFilter.annotateDownloading(collectArray);
		adapter.setItems(collectArray);
	}
	
	/**
	 * 功能：安装某个游戏时调用该函数以重新刷新游戏状态
	 */
	public void refreshInstallState()
	{
		//游戏安装成功后调用,更新标志位
		if(collectArray==null) {
			return;
		}
		int length=collectArray.length();
		for (int i = 0; i < length; i++)
		{
			try
			{
				// An item without "p_name" throws, and its isinstall flag keeps its previous
				// value.
				if (AppUtils.isInstalled(this, collectArray.getJSONObject(i).getString("p_name")))
					collectArray.getJSONObject(i).put("isinstall",true);
				else
					collectArray.getJSONObject(i).put("isinstall",false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		adapter.setItems(collectArray);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_collect);
		//缓存类
		collectStore=new CollectCache(this);
		collectFilter=new LoginHelper(this);
		collectSorter=new CouponManager(this);
		collectPrefs=new AppDataStore(this);
		
		//设置当前状态
		instance=this;
		isForeground=true;
		
		//加载
		loadingLayout=(RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage=(ImageView) findViewById(R.id.image_loading);
		loadingImage.setVisibility(View.VISIBLE);
		emptyText=(TextView) findViewById(R.id.tv_empty_image);
		emptyText.setVisibility(View.GONE);
		//加载动画
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
		
		layoutBack=(RelativeLayout) findViewById(R.id.layout_back);
		layoutBack.setOnClickListener(clickListener);
		titleText=(TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.collect);
		ivSelectAll=(ImageView) findViewById(R.id.iv_select_all);
		ivSelectAll.setOnClickListener(clickListener);
		
		ivStateIcon=(ImageView) findViewById(R.id.iv_state_icon);
		// The header icon shows the download highlight only when isDownTm returns true; otherwise
		// the bitmap is cleared.
		if(collectPrefs.isDownTm()) {
			ivStateIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.tab_icon_download_hl));
		}else {
			ivStateIcon.setImageBitmap(null);
		}
		
		layoutEdit=(RelativeLayout) findViewById(R.id.layout_edit);
		layoutEdit.setOnClickListener(clickListener);
		
		//选择更新item时弹出底部选择删除栏
		layoutBatch=(RelativeLayout) findViewById(R.id.layout_batch);
		layoutBatch.setVisibility(View.GONE);
		layoutSelectAll=(LinearLayout) findViewById(R.id.layout_select_all);
		layoutSelectAll.setOnClickListener(clickListener);
		layoutDelete=(LinearLayout) findViewById(R.id.layout_delete);
		layoutDelete.setOnClickListener(clickListener);
		
		listView=(ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		adapter=new CollectListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// Loading starts last, after the adapter and listeners exist, so the refresh tasks have
		// targets.
		loadCollects();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(loadingAnimation!=null) {
			loadingAnimation.stop();
			loadingAnimation=null;
		}
		isForeground=false;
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
	}
}
