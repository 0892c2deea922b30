/*
 * Shows the account and settings screen: three option rows and a logout label share one
 * SetClickListener, and the version label is built from DeviceInfo. A two-button dialog, whose
 * buttons share SetAccountClickListener, is built by showDialog and closed by dismissDialog. Other
 * classes reach the screen through the static instance and isAlive fields. Login-related display
 * updates are posted to the UI thread by updateVersionText.
 */
package com.sy.syvip.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.DataStore;

public class SetActivity extends BaseActivity {
	public static SetActivity instance;
	RelativeLayout accountLayout;
	RelativeLayout clearCacheLayout;
	RelativeLayout feedbackLayout;
	private TextView titleText;
	private TextView versionText;
	
	AppDataStore dataManager;
	DataStore updater;
	
	/**
	 * A single listener serves every row and the logout label, so it must tell them apart by the
	 * clicked view.
	 */
	private View.OnClickListener mainClickListener = new SetClickListener(this);
	TextView logoutText;
	
	private Dialog progressDialog;
	TextView confirmButton;
	TextView cancelButton;
	private View.OnClickListener dialogClickListener = new SetAccountClickListener(this);

    /**
     * Any dialog still showing is dismissed first, so repeated calls never stack dialogs; each
     * call inflates a fresh dialog and rebinds both buttons.
     */
    final void showDialog()
    {
    	dismissDialog();
	    progressDialog = new Dialog(this,R.style.custom_dialog);
	    View dialog_view = LayoutInflater.from(this).inflate(R.layout.myalertdialog,null);
	    confirmButton = (TextView) dialog_view.findViewById(R.id.ad_confirm_button);
	    confirmButton.setOnClickListener(dialogClickListener);
	    cancelButton = (TextView) dialog_view.findViewById(R.id.ad_cancel_button);
	    cancelButton.setOnClickListener(dialogClickListener);
	    progressDialog.setContentView(dialog_view);
	    try
		{
	    // An exception thrown by show() is logged rather than propagated, so the caller continues.
	    progressDialog.show();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    final void dismissDialog()
    {
    	// Only a dialog that exists and is currently showing is cancelled; otherwise the call does
    	// nothing.
    	if(progressDialog != null && progressDialog.isShowing())
	    progressDialog.cancel();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.account);
		isAlive = true;
		instance = this;
        dataManager = new AppDataStore(this);
        updater = new DataStore(this);
		accountLayout = (RelativeLayout) findViewById(R.id.account_user_layout);
		accountLayout.setOnClickListener(mainClickListener);
		titleText = (TextView) this.findViewById(R.id.base_title_text);
		titleText.setText(R.string.account_title);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.account_clearcache_layout);
		clearCacheLayout.setOnClickListener(mainClickListener);
		feedbackLayout = (RelativeLayout) findViewById(R.id.account_feedback_layout);
		feedbackLayout.setOnClickListener(mainClickListener);
		versionText = (TextView) this.findViewById(R.id.base_text_text);
		// The label is the localized prefix followed directly by the versionName that DeviceInfo
		// reports.
		versionText.setText(getResources().getString(R.string.account_version)+new DeviceInfo(this).versionName);
		logoutText = (TextView) this.findViewById(R.id.account_logout_text);
		logoutText.setOnClickListener(mainClickListener);
		// Called last, after every view it may touch has been found.
		updateVersionText();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
	}
	public static boolean isAlive = false;
	/**
	 * Despite its name, this only posts a LoginStatusUpdater to the UI thread, so it can be called
	 * from any thread.
	 */
	public void updateVersionText(){
		
		runOnUiThread(new LoginStatusUpdater(this));
	}

	 @Override
	 protected void onPause()
		{
			super.onPause();
			 MobclickAgent.onPause(this);
		}
		
		@Override
		protected void onResume()
		{
			super.onResume();
			MobclickAgent.onResume(this);

		}
}
