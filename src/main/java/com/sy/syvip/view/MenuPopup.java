/*
 * Builds and shows the drop-down menu and keeps the dot badges on its download, spread and message
 * items in step with stored state. showAt rebuilds the whole popup from the layout on every call
 * and wires each item to one shared MenuClickListener. dismissPopup drops the window, so the next
 * show builds fresh views. Badge updates go through runOnUiThread, which requires the context to
 * be an Activity. The message badge compares the stored notice and data times, and when they match
 * it checks each stored message id against a read record.
 */
package com.sy.syvip.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.MsgStore;
import com.sy.syvip.prefs.PrivateCollectStore;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出菜单
 *
 */
public class MenuPopup {
	
	/**
	 * Fields without private are read by MenuClickListener and by the badge updater tasks in this
	 * package.
	 */
	Context context;
	AppDataStore settings;
	private MsgStore readStore;
	private PrivateCollectStore remoteListStore;
	private PopupWindow popup;
	private ImageView messageBadge;
	ImageView spreadBadge, downloadBadge;
	LinearLayout downloadItem, spreadItem, messageItem, collectItem, settingItem, feedbackItem;
	
	public MenuPopup(Context context) {
		this.context = context;
		settings = new com.sy.syvip.prefs.AppDataStore(context);
		readStore = new MsgStore(context);
		remoteListStore = new PrivateCollectStore(context);
	}

	// 点击事件监听
	private View.OnClickListener clickListener = new MenuClickListener(this); 
	
	// 构建弹出菜单对象
	public void buildPopup(){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.main_popup, null);
		// 资源下载项目
		downloadItem = (LinearLayout) view.findViewById(R.id.activity_main_popup_download);
		downloadItem.setOnClickListener(clickListener);
		downloadBadge = (ImageView) view.findViewById(R.id.activity_main_popup_download_badge);
		// The download badge follows the stored flag that MenuClickListener clears when the
		// download manager opens.
		if (settings.isDownTm()) {
			downloadBadge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dot));
		} else {
			downloadBadge.setImageBitmap(null);
		}
		// 推广项目
		spreadItem = (LinearLayout) view.findViewById(R.id.activity_main_popup_spread);
		spreadItem.setOnClickListener(clickListener);
		spreadBadge = (ImageView) view.findViewById(R.id.activity_main_popup_spread_badge);
		// This posts the spread badge update to the UI thread; spreadBadge is already assigned at
		// this point, so the task can set it.
		refreshSpreadBadge();
		// 消息项目
		messageItem = (LinearLayout) view.findViewById(R.id.activity_main_popup_message);
		messageItem.setOnClickListener(clickListener);
		messageBadge = (ImageView) view.findViewById(R.id.main_message_badge);
		if (hasNewMessages()) {
			messageBadge.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dot));
		}else{
			messageBadge.setImageBitmap(null);
		}
		// 收藏项目
		collectItem = (LinearLayout) view.findViewById(R.id.activity_main_popup_favorite);
		collectItem.setOnClickListener(clickListener);		
		// 设置项目
		settingItem = (LinearLayout) view.findViewById(R.id.activity_main_popup_setting);
		settingItem.setOnClickListener(clickListener);	
		// 反馈项目
		feedbackItem = (LinearLayout) view.findViewById(R.id.activity_main_popup_feedback);
		feedbackItem.setOnClickListener(clickListener);
		// 创建弹出窗口
		popup = new PopupWindow(view, AppUtils.dp2px(context, 200.0F), AppUtils.dp2px(context, 250.0F));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true); 
		popup.update();
		// Setting a background drawable, together with focusable and outside-touchable, lets a
		// touch outside the window dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	// 显示弹出窗口
	public void showAt(View anchor){
		// Views are inflated again on every show, so badge states are read fresh each time the
		// menu opens.
		buildPopup();
		popup.showAsDropDown(anchor); 
	}

	// 更新资源下载项目角标
	public void updateDownloadBadge(final boolean showBadge) {
		((Activity) context).runOnUiThread(new DownloadBadgeUpdater(this, showBadge));
	}

	// 更新推广项目角标
	public void refreshSpreadBadge(){
		((Activity) context).runOnUiThread(new SpreadBadgeUpdater(this));
	}
	
	// 判断是否有未读消息
	public boolean hasNewMessages() {
		// 未登录不显示红点
		if (StartActivity.userId == null) return false;
		// 判断是否有新消息
		boolean hasUnread = false;
		// When the two stored times differ, the result is true at once; the stored messages are
		// examined only when the times match.
		if (!settings.getNoticeTime().equals(settings.getDataTime())) {
			// 有新消息
			hasUnread = true;
		} else {
			// 无新消息，检查是否已读了所有消息
			if (remoteListStore.getCollect() == null) {
				// With no stored list, the result depends only on isSaved: it is true when isSaved
				// returns false.
				if (!remoteListStore.isSaved()) {
					hasUnread = true;
				}
			} else {
				try {
					JSONArray msgs = new JSONArray(remoteListStore.getCollect());
					int msgCount = msgs.length();
					// An empty stored list means nothing is unread.
					if (msgCount!=0)
					{	
						// A non-empty list with no read record at all counts as unread.
						if (readStore.getMsg() != null) 
						{
							JSONObject records = new JSONObject(readStore.getMsg());
							boolean unread = false;
							for (int i = 0; i < msgCount; i++) {
								JSONObject p;
								p = msgs.getJSONObject(i);
								// The read record is a JSON object keyed by message id, and the
								// first id missing from it ends the scan; ids a, b, c with record
								// {a, b} give true at c.
								if (!records.has(p.getString("id"))) {
									unread = true;
									break;
								}										
							}
							if (unread) {
								hasUnread = true;
							}
						} else {
							hasUnread = true;
						}
					}
					
				} catch (JSONException e) {
					// Malformed stored JSON is logged and hasUnread has not been set yet at that
					// point, so the method returns false.
					e.printStackTrace();
				}
			}
		}
		return hasUnread;
	}

	// 关闭弹出窗口
	public void dismissPopup() {
		// Only a popup that is showing is dismissed and released; one that is built but not
		// showing is kept.
		if (this.popup != null && this.popup.isShowing()) {
			this.popup.dismiss();
			this.popup = null;
		}
	}
	
	// 判断是否正在显示弹出菜单
	public boolean isPopupShowing(){
		// False before the first showAt and after dismissPopup.
		return this.popup != null && this.popup.isShowing();
	}
	
}
