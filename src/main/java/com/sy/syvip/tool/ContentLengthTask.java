/*
 * Runnable that asks the server for a package's content length and records it in the app's JSON.
 * It also creates the .temp file if needed and stores its path in the JSON.
 */
package com.sy.syvip.tool;

import com.sy.syvip.activity.StartActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 获取资源长度任务
 * 
 */
class ContentLengthTask implements Runnable {
	final AppDownloader	owner;
	final String	url;
	final JSONObject	json;
	final String	savePath;
	final boolean	setAsCurrent;

	ContentLengthTask(AppDownloader downloader, String url, JSONObject json,
			String savePath, boolean setAsCurrent) {
		this.owner			= downloader;
		this.url			= url;
		this.json			= json;
		this.savePath		= savePath;
		this.setAsCurrent	= setAsCurrent;
	}
	
	@Override
	public void run() {
		try {
			// Spaces are replaced with %20 so that the URL constructor accepts names containing
			// spaces. Other unsafe characters pass through unchanged.
			String			str			= url.replaceAll(" ", "%20");
			
			//获取远程资源长度
			HttpURLConnection	urlConnection	= (HttpURLConnection) new URL(str).openConnection();
			// The connection is only opened and read for its header, then disconnected. If the
			// server sends no length, the value is -1, which skips both updates below.
			long				length			= urlConnection.getContentLength();
			urlConnection.disconnect();
		
			json.put("length", length);
			
			//是否创建APK文件
			File	apkFile	= new File(savePath + ".temp");
			
			if (apkFile.exists() == false) {
				apkFile.createNewFile();
			}
			
			json.put("path", savePath + ".temp");
			
			//json 是否缓存
			if ((setAsCurrent == false) && (length > 0L)) {
				StartActivity.jsonCache	= json;
			}
			
			if (length > 0L) {
				owner.appCache.updateInfo(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
