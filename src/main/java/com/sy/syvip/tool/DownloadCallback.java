/*
 * Receives xUtils download events for an AppDownloader. Progress updates the notification text and
 * speed. Results are forwarded as status codes to the owner's handler: 2 for failure, 3 for
 * progress, 4 for a verified file and 5 for an MD5 mismatch.
 */
package com.sy.syvip.tool;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sy.syvip.activity.StartActivity;

import java.io.File;

/**
 * httpUtils下载回调
 * 
 */
class DownloadCallback extends RequestCallBack<File> {
	final AppDownloader	owner;
	
	DownloadCallback(AppDownloader downloader) {
		this.owner = downloader;
	}
	
	@Override
	public void onFailure(HttpException error, String strMsg) {
		DebugLog.log("onFailurestrMsg==" + strMsg);
		
		// A failure with a null message sends no status, so the queue does not advance for it.
		if (strMsg != null) {
			owner.sendStatus(2);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (current <= total) {
			// The difference in bytes is divided by 1024 using integer division. For example,
			// 300000 received after 100000 gives 200000 / 1024 = 195.
			AppDownloader.downloadSpeed = Math.abs((int) (current - owner.lastDownloadedBytes) / 1024);
			owner.lastDownloadedBytes	= current;

			long	downloadLen = current / 1024;
			long	totalLen	= total / 1024;
			
			//下载进度
			float	percent	= ((float) downloadLen / totalLen) * 100F;
			
			owner.progressPercent = (int) percent;
			owner.showNotification(owner.appName, "正在下载" + owner.progressPercent + "%");
			owner.sendStatus(3);
		}
	}

	@Override
	public void onStart() {
		owner.showDownloadNotification("读取数据", "正在获取下载数据", "");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		DebugLog.log("onSuccess");
		
		// Finishing requires StartActivity.jsonCache, which ContentLengthTask sets, and a
		// non-empty savePath. Without them the .temp file stays and no status is sent.
		if ((StartActivity.jsonCache != null) && (owner.savePath != null) && (owner.savePath.length() != 0)) {
			File	tempFile	= new File(owner.savePath + ".temp");

			if ((owner.expectedMd5 != null) && (owner.expectedMd5.length() != 0)) {
				//校验文件MD5
				if (AppUtils.fileMd5(tempFile.getPath()).endsWith(owner.expectedMd5)) {
					tempFile.renameTo(new File(owner.savePath));
					owner.sendStatus(4);
					// 安装应用
					AppUtils.installApk(owner.context, owner.savePath);
				} else {
					tempFile.delete();
					owner.sendStatus(5);
				}
			} else {
				tempFile.renameTo(new File(owner.savePath));
				owner.sendStatus(4);
				// 安装应用
				AppUtils.installApk(owner.context, owner.savePath);
			}
		}
	}
}
