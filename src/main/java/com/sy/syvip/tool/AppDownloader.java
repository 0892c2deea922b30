/*
 * Downloads app packages described by JSON objects and reports progress through a single
 * notification with id 0. Status codes go to a main-thread Handler: 1 start error, 2 transfer
 * failure, 3 progress, 4 success, 5 MD5 mismatch. DownloadHandler reacts to these codes, refreshes
 * whichever screen is live and starts the next entry in StartActivity.dataList. A
 * ContentLengthTask runs alongside each transfer. For direct downloads it publishes the JSON to
 * StartActivity.jsonCache, and DownloadCallback.onSuccess requires that value before it will
 * rename and install the file. The notification manager, the speed value and the StartActivity
 * fields are static, so all instances share them.
 */
package com.sy.syvip.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sy.syvip.R;
import com.sy.syvip.activity.DownManagerActivity;
import com.sy.syvip.activity.MainDetailActivity;
import com.sy.syvip.activity.MyCollectActivity;
import com.sy.syvip.activity.SeachResultActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipGameActivity;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.view.vip.ProductListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

/**
 * 应用目录下载
 * 
 */
public class AppDownloader {
	private Intent		downloadIntent;
	/**
	 * Static and shared by every instance. clearNotification resets it to null, so the next
	 * notification call fetches it again from the context.
	 */
	protected static NotificationManager	notificationManager;
	PendingIntent		pendingIntent;
	Notification		notification;

	private HttpHandler<File> downloadHandler;
	private String		downloadUrl;
	String				appName;
	String				packageName;
	String				savePath;
	String				expectedMd5;
	/**
	 * Byte count from the previous progress callback. DownloadCallback subtracts it from the
	 * current count to get downloadSpeed.
	 */
	float				lastDownloadedBytes;
	int					progressPercent;
	int					currentId;
	/**
	 * Kilobytes received between the last two progress callbacks. removeApp resets it to 0.
	 */
	public static int	downloadSpeed;
	private HttpUtils	httpUtils;
	Context				context;
	private RequestCallBack<File> downloadCallback;
	private Handler		progressHandler;
	
	com.sy.syvip.prefs.DownInfoStore		appCache;
	com.sy.syvip.prefs.AppDataStore		localStore;
	
	/**
	 * The handler is created here with the no-argument Handler constructor, which binds it to the
	 * calling thread's Looper. Construct this object on the main thread so that status handling
	 * runs there.
	 */
	public AppDownloader(Context context) {
		this.downloadCallback	= new DownloadCallback(this);
		this.progressHandler	= new DownloadHandler(this);
		this.httpUtils			= new HttpUtils();
		this.context			= context;
		this.appCache			= new DownInfoStore(context);
		this.localStore			= new AppDataStore(context);
	}
	
	/**
	 * 状态通知主线程
	 * 
	 * @param status
	 */
	final void sendStatus(int status) {
		// Each call builds a fresh Message carrying only the status code in what. The code is
		// delivered asynchronously, so DownloadHandler runs after the current callback returns.
		Message	msg	= new Message();
		msg.what	= status;
		
		if (progressHandler != null) {
			progressHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 显示通知
	 * 
	 * @param title
	 * @param content
	 */
	void showNotification(String title, String content) {
		// Progress updates reuse the shared notification and the current pendingIntent. The intent
		// is rebuilt only after showDownloadNotification has set both downloadIntent and
		// pendingIntent.
		if (notificationManager == null) {
			notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (notification == null) {
			notification	= new Notification();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		if (downloadIntent != null && pendingIntent != null && context != null) {
			pendingIntent = PendingIntent.getActivity(this.context, 0, downloadIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}
		if (notification != null) {
			notification.setLatestEventInfo(this.context, title, content, pendingIntent);
		}
		if ((notification != null) && (notificationManager != null)) {
			notificationManager.notify(0, notification);
		}
	}
	
	/**
	 * 进入下载
	 * 
	 * @param tickerText
	 * @param title
	 * @param content
	 */
	final void showDownloadNotification(String tickerText, String title, String content) {
		// Always rebuilds the PendingIntent that opens DownManagerActivity. FLAG_CANCEL_CURRENT
		// replaces any earlier one, and NEW_TASK is needed because the start may come from a
		// non-activity context.
		if (notificationManager == null) {
			notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (downloadIntent == null) {
			downloadIntent = new Intent();
			downloadIntent.setClass(this.context, DownManagerActivity.class);
			downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		
		pendingIntent = PendingIntent.getActivity(this.context, 0, downloadIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		if (notification == null) {
			notification	= new Notification();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		
		// The icon is chosen by matching the content text. The finished, paused and
		// network-stopped messages get the done icon; any other text, including the empty string
		// from onStart, gets the downloading icon.
		if ((content.equals("已完成下载,点击安装")) || (content.contains("暂停中")) || ("网络环境不佳 下载停止 请点击查看".equals(content))) {
			notification.icon = android.R.drawable.stat_sys_download_done;
		} else {
			notification.icon = android.R.drawable.stat_sys_download;
		}
		
		notification.tickerText = tickerText;
		// Zero defaults means updates make no sound, vibration or light. This matters because the
		// same id 0 notification is re-posted on every progress tick.
		notification.defaults	= 0;
		notification.setLatestEventInfo(this.context, title, content, pendingIntent);
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Probes the content length on a new thread, so the caller is never blocked. The queued flag
	 * decides whether the probe publishes StartActivity.jsonCache.
	 */
	private void startUrlCheck(boolean queued, String url, JSONObject data, String path) {
		Thread	thread = new Thread(new ContentLengthTask(this, url, data, path, queued));
		thread.start();
	}
	
	/**
	 * Drops the app from the pending queue and clears the current-download markers. Clearing
	 * jsonCache means a later onSuccess for this download finds it null and skips the install.
	 */
	final void removeApp(int appId) {
		PendingAppQueue.removeAppById(appId);
		StartActivity.downloadingGameId	= -1;
		StartActivity.jsonCache			= null;
		downloadSpeed					= 0;
	}
	
	/**
	 * Only the first live screen in this fixed order is refreshed. Inside the detail screen,
	 * pageState selects the list it was opened from: for example, 11 reloads the collection and 4
	 * reloads the download manager. The home screen is reloaded afterwards whenever it exists.
	 */
	final void refreshActivities() {
		if (DownManagerActivity.isRunning) {
			DownManagerActivity.instance.updateFromStore();
		} else if (MyCollectActivity.isForeground){
			MyCollectActivity.instance.reloadSorted();
		} else if (SeachResultActivity.isAlive) {
			SeachResultActivity.instance.processResults();
		} else if (VipGameActivity.isActive) {
			VipGameActivity.instance.updateButtonState();
		} else if (MainDetailActivity.isActive) {
			MainDetailActivity.instance.refreshCommentList();
			
			if (MainDetailActivity.pageState == 11) {
				MyCollectActivity.instance.reloadSorted();
			} else if (MainDetailActivity.pageState == 9) {
				if (ProductListView.instance != null) {
					ProductListView.instance.updateAdapter();
				}
				
			} else if (MainDetailActivity.pageState == 7) {
				SeachResultActivity.instance.processResults();
			} else if (MainDetailActivity.pageState == 4) {
				DownManagerActivity.instance.updateFromStore();
			} else if (MainDetailActivity.pageState == 18) {
				VipGameActivity.instance.updateButtonState();
			}
		} else if (FragmentOwn.currentTab == 2 && ProductListView.instance != null) {
			ProductListView.instance.updateAdapter();
		}
		
		if (StartActivity.instance != null) {
			StartActivity.instance.reloadHome();
		}
	}
	
	/**
	 * Starts the head of the queue. Callers run removeApp first so that the head is the next app
	 * rather than the one that just ended. An empty or null queue clears the notification instead.
	 * JSON errors are only printed.
	 */
	final void processNextPending() {
		try {
			if ((StartActivity.dataList == null) || (StartActivity.dataList.length() == 0)) {
				clearNotification();
			} else {
				if (StartActivity.dataList != null) {
					StartActivity.downloadingGameId	= StartActivity.dataList.getJSONObject(0).getInt("id");
					this.startDownload(StartActivity.dataList.getJSONObject(0), StartActivity.downloadingGameId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the transfer if one was started, shows the stopped text and removes the app from the
	 * queue. The screens are not refreshed here.
	 */
	public	void cancelDownload() {
		if (downloadHandler != null) {
			downloadHandler.cancel();
		}
		
		showNotification(appName, context.getResources().getString(R.string.notificaton_download_stop));
		this.removeApp(currentId);
	}
	
	/**
	 * 开始下载
	 * 
	 * @param data
	 * @param truckId
	 */
	public void startDownload(JSONObject data, int truckId) {
		// The id is stored first, so failure handling and removeApp act on this app even when
		// later steps throw.
		currentId	= truckId;
		
		if (data != null) {
			if (DeviceInfo.isNetworkAvailable(context) == false) {
				AppUtils.showToast(context, R.string.network_connect_none);
				removeApp(truckId);
				refreshActivities();
			} else {
				try {
					// The full URL is StartActivity.noticeText followed by dl_url. Missing name,
					// p_name or dl_url throws, and status 1 is reported.
					downloadUrl	= StartActivity.noticeText + data.getString("dl_url");
					appName		= data.getString("name");
					packageName	= data.getString("p_name");
					
					if (data.has("md5")) {
						this.expectedMd5 = data.getString("md5");
					}
					
					// The final file name is md5Safe of the id under /syvip/apk/. The transfer
					// writes to the same path with .temp appended, and onSuccess renames it once
					// the download is complete.
					savePath = DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe("" + truckId);
					boolean	isDirExists = AppUtils.ensureDirectory("/syvip/apk/");
					
					if (appCache.hasId(truckId) == false) {
						appCache.add(data);
					}
					
					// The length probe starts before the directory check, so it runs even when the
					// method returns early without downloading.
					startUrlCheck(false, downloadUrl, data, savePath);
					if (isDirExists == false) {
						AppUtils.showToast(context, R.string.vip_storage_not_exist);
						return;
					}
					// The handle is kept so that cancelDownload can stop this transfer. Progress
					// and the final result reach downloadCallback.
					downloadHandler = this.httpUtils.download(downloadUrl, savePath + ".temp", true, downloadCallback);
				} catch (Exception e) {
					e.printStackTrace();
					sendStatus(1);
				}
				MobclickAgent.onEvent(this.context, "2");
			}
		}
	}
	
	/**
	 * 下载完成取消通知
	 */
	public void clearNotification() {
		// Cancels notification id 0 and drops the shared manager reference. The next notification
		// call fetches the manager again.
		if (notificationManager != null) {
			notificationManager.cancel(0);
		}
		
		notificationManager = null;
	}
	
	/**
	 * 等待下载应用
	 * 
	 * @param data
	 * @param truckId
	 */
	public void queueDownload(JSONObject data, int truckId) {
		// Queues an app without starting it. The app is cached, the pending toast is shown and the
		// length probe runs with queued=true, so StartActivity.jsonCache is left alone.
		DebugLog.log("等待下载");
		
		if (data != null) {
			if (DeviceInfo.isNetworkAvailable(context) == false) {
				AppUtils.showToast(context, R.string.network_connect_none);
				PendingAppQueue.removeAppById(truckId);
				refreshActivities();
			} else {
				try {
					if (appCache.hasId(truckId) == false) {
						appCache.add(data);
					}
					
					AppUtils.showToast(context, R.string.vip_download_pending);
					// The file name here comes from the id string in the JSON, while startDownload
					// uses the int argument. They produce the same path only when the two ids
					// match.
					startUrlCheck(true, StartActivity.noticeText + data.getString("dl_url"), data,
							DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe(data.getString("id")));
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToast(context, R.string.exception_load_failed);
					PendingAppQueue.removeAppById(truckId);
					refreshActivities();
				}
			}
		}
	}
}
