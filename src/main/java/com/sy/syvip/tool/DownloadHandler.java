/*
 * Main-thread handler that turns AppDownloader status codes into UI updates and queue progress.
 * Codes 1, 2 and 5 show an error toast, drop the app, start the next queued app and refresh
 * screens. Code 3 only refreshes the download manager list. Code 4 drops the app and refreshes the
 * screen that is live. It then stores the package name with a source tag, reloads the home screen
 * and starts the next app.
 */
package com.sy.syvip.tool;

import android.os.Handler;
import android.os.Message;

import com.sy.syvip.R;
import com.sy.syvip.activity.DownManagerActivity;
import com.sy.syvip.activity.MainDetailActivity;
import com.sy.syvip.activity.MyCollectActivity;
import com.sy.syvip.activity.SeachResultActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipGameActivity;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.view.vip.ProductListView;

/**
 * 下载通知回调
 * 
 */
class DownloadHandler extends Handler {
	final AppDownloader	owner;
	
	DownloadHandler(AppDownloader downloader) {
		this.owner = downloader;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// When the handling thread has been interrupted, the message is passed to the base class
		// without any processing.
		if (Thread.currentThread().isInterrupted()) {
			super.handleMessage(msg);
			return;
		}
		
		switch (msg.what) {
			//下载出错
			case 1: {
				// Status 1 comes from an exception while startDownload prepares the transfer.
				AppUtils.showToast(owner.context, R.string.exception_load_failed);
				
				//清理队列
				owner.removeApp(owner.currentId);
				
				//下载列表下一个
				owner.processNextPending();
				
				//更新列表数据
				owner.refreshActivities();
				break;
			}
			//网络环境不佳 下载停止
			case 2: {
				// Status 2 comes from DownloadCallback.onFailure when xUtils reports a message.
				AppUtils.showToast(owner.context, R.string.network_connect_none);
				
				//清理队列
				owner.removeApp(owner.currentId);
				
				//下载列表下一个
				owner.processNextPending();
				
				//更新列表数据
				owner.refreshActivities();
				break;
			}
			//更新下载列表进度
			case 3: {
				// Progress only touches the download manager list. Other screens update when the
				// download finishes.
				if (DownManagerActivity.isRunning) {
					DownManagerActivity.instance.notifyDataChanged();
				}
				break;
			}
			//下载成功完成
			case 4: {
				//移除应用下载队列
				owner.removeApp(owner.currentId);
				
				// Screens are checked in a fixed order, and only the first match is refreshed and
				// used for the install tag.
				if (MainDetailActivity.isActive) {
					//详情
					if (MainDetailActivity.instance != null) {
						MainDetailActivity.instance.refreshCommentList();
					}
					if (VipGameActivity.isActive && VipGameActivity.instance != null) {
						VipGameActivity.instance.refreshList();
					}
					
					if (MainDetailActivity.pageState == 11) {
						//收藏列表
						if (MyCollectActivity.instance != null) {
							MyCollectActivity.instance.reloadSorted();
						}
					} else if (MainDetailActivity.pageState == 9) {
						if (ProductListView.instance != null) {
							ProductListView.instance.updateAdapter();
						}
					} else if (MainDetailActivity.pageState == 7) {
						//搜索结果列表
						if (SeachResultActivity.instance != null) {
							SeachResultActivity.instance.processResults();
						}
					} else if (MainDetailActivity.pageState == 4) {
						//下载管理列表
						if (DownManagerActivity.instance != null) {
							DownManagerActivity.instance.updateFromStore();
						}
					}
					// The tag records where the download came from, as pageState_id. For example,
					// pageState 11 and id 42 store "11_42" under the package name.
					owner.localStore.setInstallPack(owner.packageName, MainDetailActivity.pageState + "_" + owner.currentId);
				} else if (DownManagerActivity.isRunning) {
					DebugLog.log("下载管理");
					//下载管理列表
					if (DownManagerActivity.instance != null) {
						DownManagerActivity.instance.updateFromStore();
					}
					// Each branch below uses a fixed prefix for its screen: 3 download manager, 10
					// collection, 6 search, 16 VIP games, 8 product tab and 2 anything else.
					owner.localStore.setInstallPack(owner.packageName, 3 + "_" + owner.currentId);
				} else if (MyCollectActivity.isForeground) {
					//收藏列表
					if (MyCollectActivity.instance != null) {
						MyCollectActivity.instance.reloadSorted();
					}
					owner.localStore.setInstallPack(owner.packageName, "10_" + owner.currentId);
				} else if (SeachResultActivity.isAlive) {
					//搜索列表
					if (SeachResultActivity.instance != null) {
						SeachResultActivity.instance.processResults();
					}
					owner.localStore.setInstallPack(owner.packageName, 6 + "_" + owner.currentId);
				} else if (MainDetailActivity.isActive) {
					//应用详情
					if (MainDetailActivity.instance != null) {
						MainDetailActivity.instance.refreshCommentList();
					}
					owner.localStore.setInstallPack(owner.packageName, MainDetailActivity.pageState + "_" + owner.currentId);
				} else if (VipGameActivity.isActive) {
					DebugLog.log("VipGameActivity");
					if (VipGameActivity.instance != null) {
						VipGameActivity.instance.refreshList();
					}
					owner.localStore.setInstallPack(owner.packageName, 16 + "_" + owner.currentId);
				} else if (FragmentOwn.currentTab == 2) {
					if (ProductListView.instance != null) {
						ProductListView.instance.updateAdapter();
					}
					owner.localStore.setInstallPack(owner.packageName, 8 + "_" + owner.currentId);
				} else {
					owner.localStore.setInstallPack(owner.packageName, 2 + "_" + owner.currentId);
				}
				
				// The home screen is reloaded regardless of which branch ran above.
				if (StartActivity.instance != null) {
					StartActivity.instance.reloadHome();
				}
				
				//下载队列下一应用
				owner.processNextPending();
				break;
			}
			//安装包 MD5 校验失败
			case 5: {
				// Status 5 means the downloaded file failed the MD5 check and was deleted.
				AppUtils.showToast(owner.context, R.string.load_app_valid);
				owner.removeApp(owner.currentId);
				owner.processNextPending();
				owner.refreshActivities();
				break;
			}
		}
		
		super.handleMessage(msg);
	}
}
