/*
 * Download manager list. onCreate shows a looping loading animation and starts
 * DownManagerDataLoader. The list is the JSON text from DownInfoStore, annotated by LoginHelper
 * and shown by DownloadAdapter. Ticked rows are kept in two places, as an "isselect" flag on each
 * JSON item and as item ids in selectedIds, and the methods here change both together. sourceType,
 * from the "insertstate" extra, picks which earlier screen's static instance is told to refresh
 * after each reload. Deletion runs on DownManagerCleanupTask behind a progress dialog.
 */
package com.sy.syvip.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.umeng.analytics.MobclickAgent;
import com.sy.syvip.adapter.DownloadAdapter;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.view.vip.ProductListView;

import org.json.JSONArray;
import org.json.JSONException;

public class DownManagerActivity extends BaseActivity{
JSONArray downloadData;
	RelativeLayout selectButtonLayout;
	RelativeLayout deleteLayout;
	AnimationDrawable loadingAnimation;
ImageView loadingImage;
RelativeLayout loadingLayout;
    /**
     * True from onCreate until onDestroy, so other code can tell whether this screen exists.
     */
    public static boolean isRunning = false;
	RelativeLayout batchPanel;
	 DownloadAdapter adapter;
	private ListView listView;
	LinearLayout cancelLayout;
	 LinearLayout selectAllLayout;
	 /**
	  * 0 when the extra is missing. Only 1, 2, 4 and 6 notify another screen.
	  */
	 int sourceType;
	 LoginHelper dataHelper;
	 DownInfoStore localStore;
	 public static DownManagerActivity instance;
	 /**
	  * Maps each ticked item id to itself. Null and empty both mean nothing is ticked.
	  */
	 SparseArray<Integer> selectedIds;
	 ProgressDialog progressDialog;
	 TextView statusText;
	/**
	 * Starts the loader thread. Then, on the calling thread, it turns off select mode in
	 * MyCollectActivity for sourceType 1 and calls StartActivity.setLoginState(false), each only
	 * when that screen exists.
	 */
	private void refreshData() {
		new Thread(new DownManagerDataLoader(this)).start();
		if (sourceType==1) {
			if (MyCollectActivity.instance!=null) {
				MyCollectActivity.instance.setSelectMode(false);
			}
		}
		if (StartActivity.instance!=null) {
			StartActivity.instance.setLoginState(false);
		}
	}
	
	private View.OnClickListener clickListener =new DownManagerClickListener(this);
	/**
	 * Records a tick by id and writes the flag into the item at position. A bad position is
	 * printed, and then only selectedIds changes. Unticking an absent id changes nothing.
	 */
	public void setItemSelected(boolean isselect,int id,int position){
		if (selectedIds==null) {
			selectedIds = new SparseArray<Integer>();	
		}
		if (isselect) {
			selectedIds.append(id, id);
		}else {
			selectedIds.delete(id);
		}
		try {
			downloadData.getJSONObject(position).put("isselect", isselect);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (adapter!=null) {
			adapter.setItems(downloadData);
		}
	}
	public void notifyDataChanged(){
		if (adapter!=null) {
			adapter.refreshUi();
		}
	}
	/**
	 * Re-reads the stored list. A null store keeps the previous downloadData. annotateSelection
	 * reapplies selectedIds, so checked items stay checked after a reload.
	 */
	public void loadLocalData() {
		if (localStore.getDown()!=null) {
			try {
				downloadData=new JSONArray(localStore.getDown());
				downloadData=dataHelper.annotateSelection(downloadData, selectedIds);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
if (adapter!=null) {
	adapter.setItems(downloadData);
}
if (sourceType==1) {
	if (MyCollectActivity.instance!=null) {
		MyCollectActivity.instance.refreshInstallState();
	}
}else if (sourceType==2) {
	if (ProductListView.instance!=null) {
		ProductListView.instance.markInstalled();
	}
}else if (sourceType==4) {
	if (SeachResultActivity.instance!=null) {
		SeachResultActivity.instance.markInstalledApps();
	}
}else if (sourceType==6) {
	if (VipGameActivity.instance!=null) {
		VipGameActivity.instance.onInstallUpdated();
	}
}
	}
	 /**
	  * Re-marks the download state on the current list without reading the store. It then notifies
	  * the source screen through its list-refresh method, not the install-state method used by
	  * loadLocalData.
	  */
	 public void reloadSource() {
		 downloadData=dataHelper.annotateDownloading(downloadData);
		 if (adapter!=null) {
		adapter.setItems(downloadData);
	}
		 if (sourceType==1) {
				if (MyCollectActivity.instance!=null) {
					MyCollectActivity.instance.reloadSorted();
				}
			}else if (sourceType==2) {
				if (ProductListView.instance!=null) {
					ProductListView.instance.updateAdapter();
				}
			}else if (sourceType==4) {
				if (SeachResultActivity.instance!=null) {
					SeachResultActivity.instance.processResults();
				}
			}else if (sourceType==6) {
				if (VipGameActivity.instance!=null) {
					VipGameActivity.instance.updateButtonState();
				}
			}
	}
	 
	 /**
	  * Unlike loadLocalData, an empty store leaves downloadData null. The UI update is posted with
	  * runOnUiThread, so this can run off the UI thread. If the text fails to parse, downloadData
	  * stays null and nothing is posted.
	  */
	 public void updateFromStore(){
		 DebugLog.log("updateDowndata");
		 try {
			  String json=localStore.getDown();
			    downloadData=null;
			    if (json!=null) {
			    	downloadData = new JSONArray(json);
			    	downloadData=dataHelper.annotateSelection(downloadData, selectedIds);
				}
			 runOnUiThread(new DownManagerRefreshTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	 
	 /**
	  * Posts DownManagerListUpdater to the UI thread.
	  */
	 final void updateView() {
		    runOnUiThread(new DownManagerListUpdater(this));
		
	}
    /**
     * Clears the isselect flags and selectedIds, so a later delete removes only what is ticked
     * then. The adapter is dereferenced without a check, so onCreate must create it before any
     * data exists.
     */
    private void clearSelection() {
		selectedIds = null;
		if (downloadData!=null) {
			int leg=downloadData.length();
			for (int i = 0; i < leg; i++) {
				try {
					downloadData.getJSONObject(i).put("isselect", false);;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			adapter.setItems(downloadData);
		}
	}
	/**
	 * Rebuilds selectedIds from every item's "id". An item without one throws before its flag is
	 * set, so it stays unticked and out of the set.
	 */
	final void selectAll() {
		selectedIds=null;
		selectedIds=new SparseArray<Integer>();
		if (downloadData!=null) {
			int leg=downloadData.length();
			for (int i = 0; i < leg; i++) {
				try {
					int id = downloadData.getJSONObject(i).getInt("id");
					downloadData.getJSONObject(i).put("isselect", true);
					selectedIds.put(id, id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (adapter!=null) {
			adapter.setItems(downloadData);
		}
	}
	/**
	 * Needs at least one ticked id and a non-empty list. A missing tick shows a toast; an empty
	 * list returns silently. A progress dialog still showing is cancelled before the new one
	 * opens.
	 */
	final void deleteSelected() {
		if (selectedIds==null||selectedIds.size()==0) {
			AppUtils.showToast(this, "请先选择要删除的数据");
			return;
		}
		if (downloadData==null||downloadData.length()==0) {
			return;
		}
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog = ProgressDialog.show(this,null, "删除中......",false,true);
	     new Thread(new DownManagerCleanupTask(this)).start();
}
	
	/**
	 * Hides the batch panel, turns off adapter select mode, then clears every tick.
	 */
	final void cancelSelect() {
		if (batchPanel!=null) {
			batchPanel.setVisibility(View.GONE);
		}
		if (adapter!=null) {
			adapter.setSelectMode(false);
		}
		clearSelection();
	}
	/**
	 * sourceType is read only when the extras contain "insertstate". The drawable of
	 * loading_animation_image must be an AnimationDrawable, or the cast fails; it is set to loop
	 * and started before loading begins.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras()!=null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey("insertstate")) {
				sourceType=bundle.getInt("insertstate");
			}
		}
		setContentView(R.layout.activity_down_manager);
		instance=this;
		isRunning=true;
		localStore=new DownInfoStore(this);
		dataHelper=new LoginHelper(this);
		loadingLayout=(RelativeLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage=(ImageView) findViewById(R.id.loading_animation_image);
		loadingImage.setVisibility(View.VISIBLE);
		statusText=(TextView) findViewById(R.id.loading_status);
		statusText.setVisibility(View.GONE);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();
	    selectButtonLayout=(RelativeLayout) findViewById(R.id.down_manager_select_layout);
		selectButtonLayout.setOnClickListener(clickListener);
		deleteLayout=(RelativeLayout) findViewById(R.id.down_manager_delete_layout);
		deleteLayout.setOnClickListener(clickListener);
		batchPanel=(RelativeLayout) findViewById(R.id.down_manager_batchpanel);
		batchPanel.setVisibility(View.GONE);
		selectAllLayout=(LinearLayout) findViewById(R.id.select_all_layout);
		selectAllLayout.setOnClickListener(clickListener);
		cancelLayout=(LinearLayout) findViewById(R.id.down_manager_cancel_select_layout);
		cancelLayout.setOnClickListener(clickListener);
		listView=(ListView) findViewById(R.id.down_listview);
		listView.setDividerHeight(0);
		adapter=new DownloadAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownManagerItemClickListener(this));
		refreshData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning=false;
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
	}
