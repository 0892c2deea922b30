/*
 * Keeps login data in three places: two SharedPreferences files and one plain file per key under a
 * fixed external-storage folder. One preference file holds UID; the other holds appid and an event
 * collection. The constructor picks the preference file names, prefixing both with ANDROID_ID when
 * the telephony device id is null. The static uid and sign fields mirror the last saved or cleared
 * values, and readData falls back to them when the file is missing.
 */
package com.seldalio.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DataStore {
	/**
	 * Static, so it is shared by all instances. saveData sets it for key u_id and clearData resets
	 * it.
	 */
	protected static String uid;
	protected static String sign;

	/**
	 * Static and assigned only in the constructor's null-device-id branch. Otherwise it keeps
	 * whatever an earlier instance left, which is null at first.
	 */
	protected static String uidPrefsName;
	private String dataPrefsName = null;
	
	private Context context;
	
	   public DataStore(Context context) {
	      this.context = context;
	     
	       TelephonyManager tm = (TelephonyManager)
	       context.getSystemService(Context.TELEPHONY_SERVICE);
	       String imsi =	tm.getDeviceId();
	       dataPrefsName="custompmleg";
	       if(imsi==null){
	    	   // A failure reading ANDROID_ID is printed, and the names assigned before the
	    	   // failure stay as they are.
	    	   try {
	    		   uidPrefsName = Secure.getString(context.getContentResolver(),
								Secure.ANDROID_ID)+"UID_ING";
	    		   dataPrefsName=Secure.getString(context.getContentResolver(),
							Secure.ANDROID_ID)+dataPrefsName;
			} catch (Exception e) {
				e.printStackTrace();
			}
				
	       }
	   }
	
	
	protected String getAppId() {
		 SharedPreferences
		    prefs =
		    context.getSharedPreferences(dataPrefsName,
		      Context.MODE_PRIVATE);
		  return prefs.getString("appid", null);
	}
	protected String getStoredValue(String key) {
		 SharedPreferences
		    prefs =
		    context.getSharedPreferences(uidPrefsName,
		      Context.MODE_PRIVATE);
		  return prefs.getString(key, null);
	}
	
	/**
	 * Writes data as the whole content of the file named by key, replacing any older file. Keys
	 * u_id and sign also update the matching static field, and u_id is also stored under UID in
	 * the uid preference file. I/O failures are printed and ignored.
	 */
	protected void saveData(String key,String data) {
		try {
			if("u_id".equals(key))
			{
				uid = data;
				saveUid(data);
			}
			else if("sign".equals(key))
			{
				sign = data;
			}
			
			// mkdirs creates the parent folders; the directory made at the file's own path is removed again
			File file = new File("/sdcard/seldalio/data_json/"+key);
			file.mkdirs();
			if(file.exists()){
				file.delete();
			}
			FileOutputStream out;
			out = new FileOutputStream(file);
			out.write(data.getBytes());
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Appends obj to a JSON array stored as a string under collection. Once the stored string
	 * reaches 10000 characters, the array restarts with only obj, so old entries are dropped. For
	 * example, a stored array of 12000 characters becomes [obj].
	 */
	protected void addCollection(JSONObject obj)
	{
	    String collection = getCollection();
        try {
        	if (collection == null || collection.length() >= 10000) {
        		JSONArray array = new JSONArray();
                array.put(obj);
                collection = array.toString();
            } else {
				DebugLog.log("collection_ed = "+collection.length());
            	// If the stored text fails to parse, collection keeps the old stored string. That
            	// string is then written back unchanged, without obj.
            	JSONArray array = new JSONArray(collection);
                array.put(obj);
                collection = array.toString();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Covers the case where the first branch threw before assigning collection, so a
        // single-element array is still saved.
        if (collection == null)
        {
        	JSONArray array = new JSONArray();
            array.put(obj);
            collection = array.toString();
        }
        SharedPreferences prefs = context.getSharedPreferences(dataPrefsName,
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.remove("collection");
        editor.putString("collection", collection);
        editor.commit();
	}
	
	protected String getCollection()
	{
	    SharedPreferences prefs =
	    context.getSharedPreferences(dataPrefsName,
	      Context.MODE_PRIVATE);
	    return prefs.getString("collection", null);
	}
	
	protected void saveUid(String target) {
	    SharedPreferences
	    prefs =
	    context.getSharedPreferences(uidPrefsName,
	      Context.MODE_PRIVATE);
	  Editor
	    editor = prefs.edit();
	  editor.remove("UID");
	  editor.putString("UID", target);
	  editor.commit();
	}
	
	protected void saveAppId(String target) {
	    SharedPreferences
	    prefs =
	    context.getSharedPreferences(dataPrefsName,
	      Context.MODE_PRIVATE);
	  Editor
	    editor = prefs.edit();
	  editor.remove("appid");
	  editor.putString("appid", target);
	  editor.commit();
	}

	/**
	 * Returns the file content for key decoded as UTF-8. When the file is absent or reading fails,
	 * it falls back to the static uid or sign for those two keys, and to null for any other key.
	 */
	protected String readData(String key) {
		try {
			File file = new File("/sdcard/seldalio/data_json/"+key);
			if(file.exists()){
				FileInputStream in;
				in = new FileInputStream("/sdcard/seldalio/data_json/"+key);
				// available() is taken as the file length, and a single read call fills the
				// buffer.
				int length = in.available();
				byte [] buffer = new byte[length];
				in.read(buffer);
				in.close();
				return EncodingUtils.getString(buffer, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if("u_id".equals(key))
				return uid;
			else if("sign".equals(key))
				return sign;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return null;
	}

	/**
	 * Resets the static mirror for u_id or sign and deletes the file for key. The UID preference
	 * entry is left in place.
	 */
	public void clearData(String key) {
		if("u_id".equals(key))
			uid = null;
		else if("sign".equals(key))
			sign = null;
		File file = new File("/sdcard/seldalio/data_json/"+key);
		file.mkdirs();
		if(file.exists()){
			file.delete();
		}
	}

}
