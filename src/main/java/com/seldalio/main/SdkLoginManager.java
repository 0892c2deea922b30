/*
 * Runs login for the SDK. login stores the app id and listener, then opens XcsLoginActivity if no
 * u_id is saved; otherwise it starts UserAuthTask on a worker thread behind a progress dialog.
 * handleLoginResponse reports a code bundle to the listener and saves the returned u_id and sign.
 * The Activity lives in a static field that every getInstance call overwrites, while the instance
 * is created only once.
 */
package com.seldalio.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.seldalio.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLoginManager {
    /**
     * Created once and reused by later getInstance calls, so storage, network and deviceInfo come
     * from the first Activity passed in.
     */
    protected static SdkLoginManager instance;
    static Activity activity;
    protected BundleListener listener;
    protected BundleCallback responseCallback;
    private Bundle result;
    ProgressDialog loadingDialog;
    DataStore storage;
    ApiClient network;
    private DeviceInfo deviceInfo;
    private long startTime;

    public SdkLoginManager(Activity activity1) {
        try {
            this.storage = new DataStore(activity1);
            this.network = new ApiClient();
            this.deviceInfo = new DeviceInfo(activity1, 0);
            this.startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SdkLoginManager getInstance(Activity activity1) {
        SdkLoginManager.activity = activity1;
        if (instance == null) {
            instance = new SdkLoginManager(activity1);
        }
        return instance;
    }

    /**
     * Runs on the worker thread. Code 0000 passes u_id and sign to the listener and then saves
     * them. Any other code opens the login screen and does not call the listener. A null reply
     * reports 0001, and malformed JSON reports 0003.
     */
    void handleLoginResponse(String resp) {
        try {
            if (resp != null) {
                JSONObject resp_json = new JSONObject(resp);
                if ("0000".equals(resp_json.getString("code"))) {
                    this.result = new Bundle();
                    this.result.putString("code", "0000");
                    this.result.putString("u_id", resp_json.getJSONObject("data").getString("u_id"));
                    this.result.putString("sign", resp_json.getJSONObject("data").getString("sign"));
                    instance.listener.onResult(this.result);
                    this.storage.saveData("u_id", this.result.getString("u_id"));
                    this.storage.saveData("sign", this.result.getString("sign"));
                    try {
                        // A missing showUrl or tan is caught and only printed, and the login still
                        // counts as done; when tan is 1, tan_url is opened.
                        if (resp_json.getJSONObject("showUrl").getInt("tan") == 1) {
                            openUrl(resp_json.getJSONObject("showUrl").getString("tan_url"));
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Intent intent = new Intent(activity, XcsLoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
            } else {
                ToastUtils.showToast(activity, "连接错误");
                this.result = new Bundle();
                this.result.putString("code", "0001");
                instance.listener.onResult(this.result);
                return;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.result = new Bundle();
            this.result.putString("code", "0003");
            instance.listener.onResult(this.result);
        }
    }

    /**
     * Shows the dialog on the UI thread and starts the network call on a new thread.
     * AuthDialogDismissTask later closes the dialog.
     */
    private void startLogin() {
        activity.runOnUiThread(new ShowLoginDialogTask(this));
        new Thread(new UserAuthTask(this)).start();
    }

    private void openUrl(String str) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the app id, the stored u_id and sign, and device identifiers. A null stored value
     * leaves its key out, since org.json put with null removes the key. A JSON error stops filling
     * at that key but still returns what was added.
     */
    final JSONObject buildLoginParams() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("appid", this.storage.getAppId());
            jSONObject.put("imei", this.deviceInfo.getImei());
            jSONObject.put("u_id", this.storage.readData("u_id"));
            jSONObject.put("sign", this.storage.readData("sign"));
            jSONObject.put("imsi", this.deviceInfo.getImsi());
            jSONObject.put("mac", this.deviceInfo.getMacAddress2());
            jSONObject.put("an_id", this.deviceInfo.getAndroidId());
            jSONObject.put("serial", this.deviceInfo.getSerialNo());
            jSONObject.put("market", this.deviceInfo.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public void login(String str, BundleListener bundleListener) {
        // Saved first so that buildLoginParams, run later by UserAuthTask, sends this app id.
        this.storage.saveAppId(str);
        this.listener = bundleListener;
        // no stored user yet: show the login screen instead of authenticating
        if (this.storage.readData("u_id") == null) {
            Intent intent = new Intent(activity, XcsLoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        startLogin();
    }
}
