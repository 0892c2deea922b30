/*
 * Hosts either a feedback form or an about page in one activity, chosen by the int extra "state"
 * in onCreate: 1 inflates the feedback layout and 2 the about layout. Both layouts share one click
 * listener, which receives this activity. On the feedback side, typing is capped at 200 characters
 * and watched by a text watcher, and submitFeedback hands the send to a background
 * FeedbackSubmitTask while a modal progress dialog blocks the screen. The about page shows the app
 * version and two clickable rows, and copyText puts trimmed text on the system clipboard.
 */
package com.sy.syvip.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

public class MsgAboutFeekActivity extends BaseActivity{
	
	RelativeLayout headerLayout;//头部布局
	private TextView titleText;//头部标题
	
	EditText feedbackEdit;//反馈内容
	TextView lengthHint;//字数提示
	Button submitButton;//提交按钮
	ProgressDialog progressDialog;
	
	RelativeLayout layoutItemOne;
	RelativeLayout layoutItemTwo;
	private TextView versionText;
	/**
	 * Single listener instance shared by the header, the submit button and the two about rows, so
	 * it must handle view ids from both layouts.
	 */
	private View.OnClickListener clickListener=new FeedbackClickListener(this);
	private ClipboardManager clipboardManager=null;
	
	/**
	 * 功能：初始化反馈页面视图
	 */
	private void initFeedbackView() {
		headerLayout=(RelativeLayout) findViewById(R.id.header_layout);
		headerLayout.setOnClickListener(clickListener);
		titleText=(TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.feedback);
		
		feedbackEdit=(EditText) findViewById(R.id.feedback_edittext);
		// LengthFilter rejects input past 200 characters, including pasted text, so the submit
		// path never sees longer content.
		InputFilter[] filters= {new InputFilter.LengthFilter(200)};
		feedbackEdit.setFilters(filters);
		lengthHint=(TextView) findViewById(R.id.feedback_length_hint);
		submitButton=(Button) findViewById(R.id.feedback_submit_btn);
		submitButton.setOnClickListener(clickListener);
		// The watcher is given the activity so it can update lengthHint as the text changes.
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	
	/**
	 * 功能：提交反馈信息
	 */
	final void submitFeedback() {
//		提交内容
		if(feedbackEdit.getText().toString().length()==0) {
			// Only a length of zero counts as empty; whitespace-only text passes this check and is
			// submitted.
			AppUtils.showToast(this, "反馈信息不能为空");
		}else {
			// Cancels a dialog left over from an earlier submit before replacing the reference, so
			// it is not left on screen with no handle to close it.
			if(progressDialog!=null&&progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			progressDialog=new ProgressDialog(this);
			// Neither back nor an outside touch can close the dialog, so the user stays blocked
			// until the background task dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("提交中...");
			progressDialog.show();
			// The send runs off the UI thread; FeedbackSubmitTask gets the activity and reads
			// feedbackEdit and progressDialog through it.
			new Thread(new FeedbackSubmitTask(this)).start();
		}
	}

	/**
	 * 功能：初始化关于页面视图
	 */
	private void initAboutView() {
		headerLayout=(RelativeLayout) findViewById(R.id.header_layout);
		headerLayout.setOnClickListener(clickListener);
		titleText=(TextView) findViewById(R.id.header_title);
		titleText.setText(R.string.about);
		
		versionText=(TextView) findViewById(R.id.header_version);
		// Appends DeviceInfo.versionName to the localized "version" label, for example label
		// "Version " plus "2.1" gives "Version 2.1".
		versionText.setText(getResources().getString(R.string.version)+new DeviceInfo(this).versionName);
		
		layoutItemOne=(RelativeLayout) findViewById(R.id.item_one);
		layoutItemTwo=(RelativeLayout) findViewById(R.id.item_two);
		layoutItemOne.setOnClickListener(clickListener);
		layoutItemTwo.setOnClickListener(clickListener);
	}
	
	/**
	 * 功能：复制文本到剪切板
	 * param:text--要复制的文本内容
	 */
	@SuppressLint("NewApi")
	public void copyText(String text) {
		DebugLog.log("copyText");
		// The clipboard service is looked up on first use and then reused on later calls.
		if(clipboardManager==null) {
			clipboardManager=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		// Leading and trailing whitespace is removed before copying; text must not be null.
		clipboardManager.setText(text.trim());
		AppUtils.showToast(this, R.string.copy_text_success);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras; a "state" that is neither 1 nor 2 sets no
		// content view and initializes no widgets.
		if(getIntent().getExtras().getInt("state")==1) {
			this.setContentView(R.layout.activity_msg_feedback);
			initFeedbackView();
		}
		if(getIntent().getExtras().getInt("state")==2) {
			this.setContentView(R.layout.activity_msg_about);
			initAboutView();
		}
	}
	
	//离开该界面时调用
	@Override
	protected void onPause()
	{
		super.onPause();
		// Umeng session tracking requires onPause and onResume to be paired on every screen.
		MobclickAgent.onPause(this);
	}
	//进入该界面时调用
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
