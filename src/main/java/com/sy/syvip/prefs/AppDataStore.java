/*
 * Wraps several private SharedPreferences files and a directory on external storage as the app's
 * key-value cache. Most methods open a named preferences file on each call, then either read one
 * key with a fixed default or replace one key and commit it. The only state kept in memory is in
 * the static fields. writeData, readData and deleteData form a separate path: values go to files
 * under /sdcard/seldalio/data_json/, and the "u_id" and "sign" keys are also copied into static
 * fields that readData falls back to. getSessionValue and setSessionValue use the file name that
 * the constructor chose.
 */
package com.sy.syvip.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * Preference缓存类
 */
public class AppDataStore {
    /**
     * Static, so the name set by the most recently constructed instance applies to every instance.
     * It is assigned only when the device reports no device id; otherwise it keeps its previous
     * value, which starts as null.
     */
    protected static String sessionPrefsName;

    private Context context;

    /**
     * userId and sign are static in-memory copies of the "u_id" and "sign" entries. writeData sets
     * them, deleteData clears them, and readData returns them when no file can be read.
     */
    protected static String userId;
    protected static String sign;
    /**
     * Name of the general preferences file that holds the coupon, balance, lq, share id, notice
     * time, empire and downtm entries; clearAll wipes it.
     */
    private String dataPrefsName = "savedata";
    private String pmlegKey=null;
    public AppDataStore(Context context) {
        this.context = context;
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        pmlegKey="custompmleg";
      // 没有设备号时用 ANDROID_ID 派生会话存储名
      if(mTelephonyMgr.getDeviceId()==null){
          try{
              // Both names are the ANDROID_ID string with a fixed suffix, so each device gets its
              // own session file name. A failure to read the setting is only logged and leaves the
              // earlier values in place.
              pmlegKey=android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)+"custompmleg";
              sessionPrefsName=android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)+"UID_ING";
          }catch (Exception ex){
              ex.printStackTrace();
          }
      }

    }



    /**
     * Reads from the session file named by sessionPrefsName and returns null when the key was
     * never set.
     */
    public String getSessionValue(String key){
        SharedPreferences prefs = context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }


    /**
     * Stores the level in the "level" file. getVip reads it back with a default of 1, so a stored
     * 1 and a never-set level look the same.
     */
    public void setVip(int lev){
        SharedPreferences prefs=context.getSharedPreferences("level", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("vip");
        editor.putInt("vip", lev);
        // commit writes to disk before returning; its boolean result is ignored here and in the
        // other setters.
        editor.commit();//提交修改
    }

    /**
     * "before" shares the "getHomeList" file with the per-id times from setHomeTime, so calling
     * setHomeTime with hid "before" overwrites this value.
     */
    public void setBefore(Long lev){
        SharedPreferences prefs=context.getSharedPreferences("getHomeList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("before");
        editor.putLong("before", lev);
        editor.commit();//提交修改
    }

    /**
     * Stores a long under a caller-chosen id. getHomeTime returns 0 for ids that were never
     * stored.
     */
    public void setHomeTime(String hid, Long lev){
        SharedPreferences prefs=context.getSharedPreferences("getHomeList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove(hid);
        editor.putLong(hid, lev);
        editor.commit();//提交修改
    }

    /**
     * Replaces one string in the session file. The target file depends on the constructor having
     * set sessionPrefsName.
     */
    public void setSessionValue(String key,String value){
        SharedPreferences prefs= context.getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove(key);
        editor.putString(key, value);
        editor.commit();//提交修改
    }

    /**
     * The lead flag is kept under key "lev" in its own "lead" file, separate from the vip level.
     */
    public void setLeadShown(boolean b){
        SharedPreferences prefs=context.getSharedPreferences("lead", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("lev");
        editor.putBoolean("lev",b);
        editor.commit();//提交修改
    }

    /**
     * Returns false until setLeadShown(true) has been called.
     */
    public boolean isLeadShown(){
        SharedPreferences prefs=context.getSharedPreferences("lead", Context.MODE_PRIVATE);
        return prefs.getBoolean("lev",false);
    }

    public int getVip(){
        SharedPreferences prefs= context.getSharedPreferences("level", Context.MODE_PRIVATE);
        return prefs.getInt("vip", 1);
    }


    /**
     * Returns the stored text for a name, looking first on external storage and then at the
     * in-memory copies.
     */
    public String readData(String fileName){
        // 优先读取外部存储中的文件，否则返回内存中的值
        try{
            // A file at this path takes priority over the static copies. Any read error is logged,
            // and the method falls through to those copies.
            if((new File("/sdcard/seldalio/data_json/"+fileName)).exists()){
                FileInputStream input = new FileInputStream("/sdcard/seldalio/data_json/" + fileName);
                // available() sizes the buffer, a single read fills it, and the bytes are decoded
                // as UTF-8.
                int length = input.available();
                byte[] buffer = new byte[length];
                input.read(buffer);
                input.close();
                return EncodingUtils.getString(buffer, "UTF-8");
            }
        }catch(Exception e){e.printStackTrace();}


        try{
            // Only "u_id" and "sign" have an in-memory fallback; any other name with no readable
            // file yields null.
            if("u_id".equals(fileName)){
                return userId;
            }
            if("sign".equals(fileName)){
                return sign;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stored in the general dataPrefsName file, so clearAll removes it.
     */
    public void setEmpire(int lev){
        SharedPreferences prefs=context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("empire");
        editor.putInt("empire", lev);
        editor.commit();//提交修改
    }

    public void writeData(String key, String content){
        try {
            // The static copy is updated before the file is touched, so readData can still return
            // these two keys if the file write fails.
            if("u_id".equals(key)){
                userId=content;
            }else if("sign".equals(key)){
                sign=content;
            }
            File file = new File("/sdcard/seldalio/data_json/" + key);
            // Called on the target path itself, mkdirs creates the parent directories and also an
            // empty directory at the file's own path. The delete below removes that directory so
            // the stream can create a regular file there. If a file already exists, mkdirs does
            // nothing and delete removes the old file.
            file.mkdirs();
            if(file.exists()){
                file.delete();
            }
            FileOutputStream output = new FileOutputStream(file);
            output.write(content.getBytes());
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag kept in the general file; isDownTm reads it with a default of false.
     */
    public void setDownTm(boolean istmt){
        SharedPreferences prefs=context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("downtm");
        editor.putBoolean("downtm", istmt);
        editor.commit();//提交修改
    }

    /**
     * Returns the string "0" when no coupon has been stored.
     */
    public String getCoupon(){
        SharedPreferences prefs= context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        return prefs.getString("coupon", "0");
    }

    /**
     * Deletes the file for the given key. It then clears both static copies whatever the key is,
     * so afterwards readData returns null for "u_id" and "sign" unless their files still exist.
     */
    public void deleteData(String key){
        if((new File("/sdcard/seldalio/data_json/"+key)).exists()){
            (new File("/sdcard/seldalio/data_json/" + key)).delete();
            (new File("/sdcard/seldalio/data_json/" + key)).deleteOnExit();
        }
        userId = null;
        sign = null;
    }

    /**
     * Stores values in the "GameList" file under caller-chosen keys; clearGames empties that file.
     */
    public void setGameValue(String key,String value){
        SharedPreferences prefs = context.getSharedPreferences("GameList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove(key);
        editor.putString(key, value);
        editor.commit();//提交修改
    }

    /**
     * Returns the string "0" when no balance has been stored.
     */
    public String getBalance(){
        SharedPreferences prefs= context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        return prefs.getString("balance", "0");
    }

    public void setCoupon(String coupon){
        SharedPreferences prefs=context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("coupon");
        editor.putString("coupon", coupon);
        editor.commit();//提交修改
    }
    /**
     * Maps a package name to a value in the "installpackname" file; getInstallPack returns null
     * for packages not stored.
     */
    public void setInstallPack(String pack,String value){
        SharedPreferences prefs = context.getSharedPreferences("installpackname", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove(pack);
        editor.putString(pack, value);
        editor.commit();//提交修改
    }

    /**
     * Returns null when lq was never set or after clearAll.
     */
    public String getLq(){
        SharedPreferences prefs= context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        return prefs.getString("lq",null);
    }

    public void setBalance(String balance){
        SharedPreferences prefs = context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("balance");
        editor.putString("balance", balance);
        editor.commit();//提交修改
    }

    /**
     * Returns an empty string, not null, when no notice time is stored.
     */
    public String getNoticeTime(){
        SharedPreferences prefs = context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        return  prefs.getString("noticetm", "");
    }

    public void setLq(String lq){
        SharedPreferences prefs=context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("lq");
        editor.putString("lq", lq);
        editor.commit();//提交修改
    }

    /**
     * Returns null until setShareId stores a value.
     */
    public String getShareId(){
        SharedPreferences prefs= context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        return prefs.getString("shareid", null);
    }

    public void setNoticeTime(String noticetime) {
        SharedPreferences prefs= context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("noticetm");
        editor.putString("noticetm",noticetime);
        editor.commit();//提交修改
    }

    public String getGameValue(String key){
        SharedPreferences prefs = context.getSharedPreferences("GameList", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * Clears only the "GameList" file; the other preference files are untouched.
     */
    public void clearGames(){
        SharedPreferences prefs= context.getSharedPreferences("GameList", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Banner text has its own "banner" file, so clearAll does not remove it.
     */
    public String getBanner(){
        SharedPreferences prefs= context.getSharedPreferences("banner", Context.MODE_PRIVATE);
        return prefs.getString("banner", null);
    }

    public void setShareId(String value){
        SharedPreferences prefs=context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("shareid");
        editor.putString("shareid", value);
        editor.commit();//提交修改
    }

    /**
     * Returns 0 for an id with no stored time.
     */
    public long getHomeTime(String hid){
        SharedPreferences prefs= context.getSharedPreferences("getHomeList", Context.MODE_PRIVATE);
        return prefs.getLong(hid, 0l);
    }
    /**
     * Kept in a separate "bannerht" file; returns null if never set.
     */
    public String getBannerHt(){
        SharedPreferences prefs= context.getSharedPreferences("bannerht", Context.MODE_PRIVATE);
        return prefs.getString("bannerht", null);
    }

    /**
     * Returns 0 until setBefore stores a time.
     */
    public long  getBefore(){
        SharedPreferences prefs= context.getSharedPreferences("getHomeList", Context.MODE_PRIVATE);
        return prefs.getLong("before", 0l);
    }

    public void setBanner(String value){
        SharedPreferences prefs=context.getSharedPreferences("banner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("banner");
        editor.putString("banner", value);
        editor.commit();//提交修改
    }

    /**
     * Returns an empty string when no time has been stored in the "datastr" file.
     */
    public String  getDataTime(){
        SharedPreferences prefs = context.getSharedPreferences("datastr", Context.MODE_PRIVATE);
        return prefs.getString("time", "");
    }

    public void  setBannerHt(String value){
        SharedPreferences prefs=context.getSharedPreferences("bannerht", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("bannerht");
        editor.putString("bannerht", value);
        editor.commit();//提交修改
    }

    /**
     * Returns null for a package that was never stored or has been removed.
     */
    public String getInstallPack(String key){
        SharedPreferences prefs= context.getSharedPreferences("installpackname", Context.MODE_PRIVATE);
        return prefs.getString(key, null);

    }

    /**
     * Returns false unless setDownTm(true) was the last write.
     */
    public boolean isDownTm(){
        SharedPreferences prefs = context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("downtm", false);
    }

    /**
     * Removes only the given package's entry.
     */
    public void removeInstallPack(String key){
        SharedPreferences prefs = context.getSharedPreferences("installpackname", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove(key);
        editor.commit();//提交修改
    }

    /**
     * Only markShared writes this file, and it only writes true, so once marked the flag stays
     * true; clearAll does not reset it.
     */
    public boolean isShared(){
        SharedPreferences prefs= context.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
        return prefs.getBoolean("share", false);
    }

    public void markShared(){
        SharedPreferences prefs= context.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("share");
        editor.putBoolean("share", true);
        editor.commit();//提交修改
    }

    public void setDataTime(String value){
        SharedPreferences prefs=context.getSharedPreferences("datastr", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("time");
        editor.putString("time", value);
        editor.commit();//提交修改
    }

    /**
     * Clears only the dataPrefsName file. Level, lead, session, GameList, banner, install and
     * share data all survive.
     */
    public void clearAll() {
        SharedPreferences prefs= context.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();

    }
}
