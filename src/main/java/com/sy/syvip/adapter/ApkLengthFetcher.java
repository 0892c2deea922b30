/*
 * Runs on a background thread to learn an APK's size from the Content-Length header of its
 * download link. It writes that size and a ".temp" file path into the shared item JSON and creates
 * the file if it is missing. When the size is positive, it saves the item to the download store
 * and tells the download manager screen to reload from the store.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.activity.DownManagerActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class ApkLengthFetcher implements Runnable {
    final DownloadAdapter owner;
    final JSONObject item;
    final int position;

    ApkLengthFetcher(DownloadAdapter owner, JSONObject item, int position){
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run(){
        try{
            // The item's relative dl_url is appended to the StartActivity.noticeText prefix, and
            // spaces are turned into %20 so that URL accepts the link.
            String link = (StartActivity.noticeText + item.getString("dl_url")).replaceAll(" ", "%20");
            URL url = new URL(link);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // getContentLength gives -1 when the server sends no length, so a negative count means
            // the size is still unknown.
            long count = (long) con.getContentLength();
            con.disconnect();

            // The caller passes the item id here, so the path is keyed on the md5 of the id.
            // ItemClickListener builds the same path without ".temp" to install the finished APK.
            String path = DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe(position + "");
            item.put("length", count);
            File file = new File(path + ".temp");
            if (!file.exists()) file.createNewFile();

            item.put("path", path + ".temp");
            // When this item is the active download, the cached JSON is replaced so that it also
            // carries the new length and path.
            if (StartActivity.downloadingGameId == position) StartActivity.jsonCache = item;
            if (count > 0L){
                owner.settingsStore.updateInfo(item);
                DownManagerActivity.instance.updateFromStore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
