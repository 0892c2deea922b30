/*
 * Sends a webpage link card with a title, description and thumbnail to WeChat through the WeChat
 * SDK. The constructor stores the card fields and registers the app, so an instance is ready for
 * shareToWeChat. The flag passed to shareToWeChat selects either the friend chat scene or the
 * timeline scene.
 */
package com.sy.syvip.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.seldalio.main.ToastUtils;

public class WeChatShare{
	private Context context;
	private Bitmap thumbnail;
	private String title, description,pageUrl;
	
	private IWXAPI api;
	
	public WeChatShare(Context context, Bitmap thumbnail, String title, String description,String url) {
		this.context = context;
		this.title = title;
		this.description = description;
		this.thumbnail = thumbnail;
		this.pageUrl = url;
		
		api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 分享到微信
	 * 
	 * @param flag
	 *            0表示好友，1表示朋友圈
	 */
	public void shareToWeChat(int flag) {
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(context, "亲,您还未安装微信无法分享哟");
		} else {
			// Timeline posts require the installed WeChat to report an API level of at least
			// 0x21020001. Friend shares skip this check.
			if (flag == 1
					&& api.getWXAppSupportAPI() < 0x21020001) {
				// 判断支持度
				ToastUtils.showToast(context, "该版本不支持发送到朋友圈");
			} else {
				// 构建网页消息
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = pageUrl;
				WXMediaMessage wxmsg = new WXMediaMessage(webpage);
				wxmsg.title = title;
				wxmsg.description = description;
				wxmsg.setThumbImage(thumbnail);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction string that tags this
				// request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = wxmsg;
				// A flag other than 0 or 1 leaves scene at its default value.
				switch (flag) {
					case 0:
						req.scene = SendMessageToWX.Req.WXSceneSession;
						break;
					case 1:
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						break;
				}
				api.sendReq(req);
			}
		}
	}
}
