/*
 * Collects the app version, device and telephony identifiers, active network and APN, locale and
 * screen size into public fields when constructed, so callers read fields rather than call
 * methods. The constructor runs the private read helpers, then fills the network fields only when
 * isNetworkAvailable reports a connection. getApnType and getDeviceId2 query the system again and
 * overwrite apnName and deviceId. Screen size is filled only when the Context is an Activity,
 * because getActivity casts it.
 */
package com.sy.syvip.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sy.syvip.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Locale;

public class DeviceInfo {
	public String versionName;
	public int versionCode;
	public String deviceId;
	public String apnName;
	public String language;
	public int networkState;
	public int apnType;
	public String screenSize;
	public String osVersion;
	public String timestamp;
	
	public String brand;
	public String model;
	
	private String wlanMac;
	private String androidId;
	private String serialNo;
	
	public String subscriberId;
	public String sdkVersion;

	Context context;

	@SuppressWarnings("deprecation")
	public DeviceInfo(Context context) {
		this.context = context;
		timestamp = getTimestamp();
		osVersion = Build.VERSION.RELEASE;
		sdkVersion = Build.VERSION.SDK;
		brand = Build.BRAND;
		model = Build.MODEL;
		
		// readAndroidId and readSerialNo also assign their own fields as they run, so these
		// assignments store the same values again.
		wlanMac = readWlanMac();
		androidId = readAndroidId();
		serialNo = readSerialNo();
		
		// If the package lookup fails, versionName stays null and versionCode stays 0.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}

		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
        
        // Falls back to ANDROID_ID when the telephony device id is null, the same rule
        // getDeviceId2 applies.
        if(deviceId == null){
            try {
            	deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		try {
			subscriberId = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// Without an active, available network these fields keep their defaults: apnName null,
		// networkState 0 and apnType 0, unlike the 12 getApnType returns in that case.
		if(isNetworkAvailable(context)){
	        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo net = conn.getActiveNetworkInfo();  
	        // Wi-Fi is recognised by its type name; other networks take the APN from the extra
	        // info, and a null extra info throws inside the try so the apn_unknown resource text
	        // is used.
	        if(net.getTypeName().equals("WIFI")){
	        	apnName = "wifi";
	        }else{
	        	try{
	        		apnName = net.getExtraInfo().toLowerCase();
	        	}catch(Exception e){
	        		e.printStackTrace();
	        		apnName = context.getResources().getString(R.string.apn_unknown);
	        	}
	        }
	        // The apn_unknown text goes through the same table, so unless it equals a listed name
	        // it maps to 12.
	        apnType = parseApnType(apnName);
	        networkState = 1;
		}
        
		language = Locale.getDefault().getLanguage();
        
        
        DisplayMetrics dm = new DisplayMetrics();

        // A non-Activity Context makes the cast throw and screenSize stays null; otherwise it
        // reads like 1080*1920, width first.
        try{
        	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
        	screenSize = dm.widthPixels+"*"+dm.heightPixels;
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	
	/**
	 * Lowercases and trims before matching, so " CMNET " gives 2; null, blank or any unlisted name
	 * keeps the default 12.
	 */
	private static int parseApnType(String apnName){
		int type=12;
		if(apnName!=null){
			apnName = apnName.toLowerCase().trim();
			if(apnName.length()==0){
			}else if(apnName.equals("wifi")){
				type=1;
			}else if(apnName.equals("cmnet")){
				type=2;
			}else if(apnName.equals("cmwap")){
				type=3;
			}else if(apnName.equals("uninet")){
				type=4;
			}else if(apnName.equals("uniwap")){
				type=5;
			}else if(apnName.equals("3gnet")){
				type=6;
			}else if(apnName.equals("3gwap")){
				type=7;
			}else if(apnName.equals("ctnet")){
				type=8;
			}else if(apnName.equals("ctwap")){
				type=9;
			}else if(apnName.equals("internet")){
				type=10;
			}
		}
		return type;
	}
	
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }
	
	/**
	 * Returns the text "null", not a null reference, when storage is not mounted or the query
	 * throws.
	 */
	public static String getExternalPath(){
        File dir = null;
        try{
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        	dir = Environment.getExternalStorageDirectory();
	        }
        }catch(Exception e){
        	e.printStackTrace();
        }
        if(dir==null)
        	return "null";
        return dir.toString();
	}

	/**
	 * Runs cat on the wlan0 sysfs address file and keeps only the first output line, trimmed;
	 * returns null when nothing is printed or an IOException occurs.
	 */
	private String readWlanMac() {
		String macSerial = null;
		String str = "";
		try {
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// str starts non-null so the body runs; the loop ends at the first line read or at end
			// of stream.
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return macSerial;
	}
	
	private String readAndroidId(){
        try{
        	androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return androidId;
	}
		
	/**
	 * Calls SystemProperties.get(key, default) through reflection; a missing property yields
	 * "unknown", while a reflection failure leaves serialNo unchanged.
	 */
	private String readSerialNo(){
		try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serialNo = (String) (get.invoke(c, "ro.serialno", "unknown" ));
        } catch (Exception e) {
            e.printStackTrace();
        }
		return serialNo;
	}

	public Activity getActivity(){
		return (Activity) context;
	}
	
	/**
	 * Repeats the constructor's APN resolution on the current network and stores the fresh
	 * apnName; returns 12 when offline.
	 */
	public int getApnType(){
		if(isNetworkAvailable(context)){
	        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo net = conn.getActiveNetworkInfo();  
	        if(net.getTypeName().equals("WIFI")){
	        	apnName = "wifi";
	        }else{
	        	try{
	        		apnName = net.getExtraInfo().toLowerCase();
	        	}catch(Exception e){
	        		e.printStackTrace();
	        		apnName = context.getResources().getString(R.string.apn_unknown);
	        	}
	        }
	        return parseApnType(apnName);
		}
		return 12;
	}
	
	/**
	 * Same lookup and fallback as the constructor, also refreshing the deviceId field.
	 */
	public String getDeviceId2(){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getDeviceId();
        
        if(id == null){
            try {
            	id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        deviceId = id;
		return id;
	}
	
	/**
	 * Keeps the first ten digits of the millisecond count, e.g. 1234567890123 becomes
	 * "1234567890", whole seconds while the count has thirteen digits.
	 */
	public String getTimestamp(){
		Date date = new Date(); 
		String ts = date.getTime()+"";
		return ts.substring(0, 10);
	}


	protected String getAndroidId() {
		return androidId;
	}

	protected String getSerialNo() {
		return serialNo;
	}

	protected String getWlanMac() {
		return wlanMac;
	} 
}
