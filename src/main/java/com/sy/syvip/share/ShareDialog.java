/*
 * Bottom-sheet share dialog that sends a link to WeChat friends, the WeChat timeline or Weibo. The
 * constructor only stores the share texts and mode. onCreate picks the layout and wires the
 * buttons. onClick records the chosen target in StartActivity.startFlag and then builds a fresh
 * WeChatShare or WeiboShare for that tap. The host activity must forward its activity results and
 * new intents through handleActivityResult and handleNewIntent so that the most recent WeiboShare
 * receives Weibo's reply.
 */
package com.sy.syvip.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.share.weibo.WeiboShare;
import com.sy.syvip.share.wechat.WeChatShare;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private WeChatShare wechatShare;
	private WeiboShare weiboShare;

	private LinearLayout timelineButton;
	private LinearLayout friendButton,weiboButton;
	private String title, content, summary, url;
	// 为1时只显示朋友圈分享
	private int mode;

	public ShareDialog(Context context, String title, String content, String summary, String url, int mode) {
        super(context, R.style.loadingDialogStyle);
        this.context=context;
		this.title = title;
		this.content = content;
		this.summary = summary;
		this.url = url;
		this.mode = mode;
    }
	
	/**
	 * Does nothing until the Weibo button has been tapped, because weiboShare is only created in
	 * onClick.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboShare != null) {
        	weiboShare.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleNewIntent(Intent intent) {
        if (weiboShare != null) {
        	weiboShare.handleNewIntent(intent);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_timeline_share_button:
				// startFlag tells ShareRunnable which target to report: 2 for the timeline, 1 for
				// a friend and 3 for Weibo. While isRunning stays false, ShareRunnable skips
				// markShared and dismissMenu after reporting.
				StartActivity.startFlag = 2;
				StartActivity.isRunning = false;
				// In mode 1 the title and content are joined into a single headline, with content
				// also used as the description. In any other mode the summary serves as both title
				// and description.
				if(mode == 1) {
					wechatShare = new WeChatShare(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher),title+content, content,url);
				}else {
					wechatShare = new WeChatShare(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher),summary, summary,url);
				}
				wechatShare.shareToWeChat(1);
				break;
			case R.id.dialog_wechat_share_button:
				StartActivity.startFlag = 1;
				StartActivity.isRunning = false;
				wechatShare = new WeChatShare(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher), title, content,url);
				wechatShare.shareToWeChat(0);
				break;
			case R.id.dialog_weibo_share_button:
				StartActivity.startFlag = 3;
				StartActivity.isRunning = false;
				// Each tap creates a new WeiboShare, which replaces the one that
				// handleActivityResult and handleNewIntent forward to.
				weiboShare = new WeiboShare(context);
				if(mode == 1) {
					weiboShare.startShare(content,url);
				}else {
					weiboShare.startShare(summary,url);
				}
				break;
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mode 1 layout holds only the timeline button, so the friend and Weibo buttons are
		// looked up only in the other layout. The timeline button exists in both layouts and is
		// wired after the branch.
		if(mode == 1) {
			setContentView(R.layout.dialog_bottomsheet_timeline_share);
		}else {
			setContentView(R.layout.dialog_bottomsheet_share);
			
			friendButton = (LinearLayout) this.findViewById(R.id.dialog_wechat_share_button);
			friendButton.setOnClickListener(this);
			
			weiboButton = (LinearLayout) this.findViewById(R.id.dialog_weibo_share_button);
			weiboButton.setOnClickListener(this);
		}
		
		timelineButton = (LinearLayout) this.findViewById(R.id.dialog_timeline_share_button);
		timelineButton.setOnClickListener(this);
		
		// 获取Dialog布局
		Window dialogWindow = getWindow();

		// 设置Dialog布局填满屏幕
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

		// 获取window的参数
		WindowManager.LayoutParams params = dialogWindow.getAttributes();

		// 设置横向全屏
		params.width = WindowManager.LayoutParams.MATCH_PARENT;

		// 设置纵向高度自适应
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// 显示在底部
		dialogWindow.setGravity(Gravity.BOTTOM);

		// The edited attributes are written back here so the window applies them, giving a
		// full-width sheet with wrapped height pinned to the bottom.
		dialogWindow.setAttributes(params);
	}
}
