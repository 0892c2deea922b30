/*
 * Static helpers over StartActivity.dataList, the shared queue of apps waiting to download.
 * Entries are matched by their integer id.
 */
package com.sy.syvip.tool;

import com.sy.syvip.activity.StartActivity;

import org.json.JSONArray;

/**
 * 等待下载应用队列
 * 
 */
public class PendingAppQueue {
	/**
	 * 检查应用是否在队列中
	 * 
	 * @param appId
	 * @return
	 */
	public static boolean hasAppId(int appId) {
		if (StartActivity.dataList != null) {
			if (StartActivity.dataList.length() == 0)
				return false;

			try {
				int	count	= StartActivity.dataList.length();

				// A linear scan that returns on the first match. Entries without an int id throw,
				// and the method then returns false.
				for (int i = 0; i < count; i++) {
					if (StartActivity.dataList.getJSONObject(i).getInt("id") == appId) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 删除应用从队列中
	 * 
	 * @param appId
	 * @return
	 */
	public static boolean removeAppById(int appId) {
		// Builds a new array that keeps every entry with a different id, so duplicates of this id
		// are all removed. It returns false on every path.
		if (StartActivity.dataList != null) {
			if (StartActivity.dataList.length() == 0) {
				return false;
			} else {
				try {
					JSONArray	newArray = new JSONArray();
					int			count = StartActivity.dataList.length();
					
					for (int i=0; i<count; i++) {
						if (StartActivity.dataList.getJSONObject(i).getInt("id") != appId) {
							newArray.put(StartActivity.dataList.getJSONObject(i));
						}
					}
					
					//更新下载列表 排除该条下载
					StartActivity.dataList = newArray;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
}
