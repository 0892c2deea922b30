/*
 * Shares text, the launcher icon and a link to Weibo through the Weibo SDK, and reports each share
 * through a ShareManager. startShare stores the text and url, creates the SDK handle and picks one
 * of three send paths. ShareDialog forwards new intents here, and the response callback shows the
 * result. The submitted flag links reporting at send time with reporting at response time, so a
 * share already reported when it was sent is not reported again.
 */
package com.sy.syvip.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.i;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.j;
import com.sina.weibo.sdk.api.share.p;
import com.sina.weibo.sdk.f.q;
import com.sy.syvip.R;
import com.sy.syvip.share.ShareManager;
import com.sy.syvip.tool.AppUtils;

public class WeiboShare implements f {
	
	Context context;
	ShareManager manager;
	private g shareApi;
	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	private String text;
	private String url;
	private boolean submitted;
	
	public WeiboShare(Context context) {
		this.manager = new ShareManager(context);
		this.context = context;
	}
	 
    /**
     * Runs when shareApi.a() is true but shareApi.b() is below 10351. It reports the share right
     * after sending and marks it submitted instead of waiting for the response.
     */
    private void shareWebpage(){
    	h message = new h();
        // 设置分享的文本内容
        message.a = createTextObject();
        message.a = createImageObject();
        message.a = createWebpageObject();
        com.sina.weibo.sdk.api.share.h request = new com.sina.weibo.sdk.api.share.h();
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = message;
        
        shareApi.a((Activity) context, request);
        manager.submit();
        submitted = true;
    }
    
	/**
	 * Flag 1 sends directly, reports at once and sets submitted. Any other flag takes the
	 * authorization path, where WeiboAuthListener reports the share on completion and submitted
	 * stays false.
	 */
	private void shareMultiMessage(int flag) {
		i message = new i();
        // 初始化从第三方到微博的消息请求
        message.a = createTextObject();
        message.b = createImageObject();
        message.c = createWebpageObject();

        // 发送请求消息到微博，唤起微博分享界面
        j request = new j();
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = message;
        if(flag == 1) {
        	shareApi.a((Activity)context, request);
        	manager.submit();
        	submitted = true;
        }else {
        	com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(context, "YOUR_WEIBO_APP_KEY", "https://app.example/weibo/callback", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    		// 获取Token
    		com.sina.weibo.sdk.a.b token = WeiboTokenStore.loadToken(context);
    		// loadToken returns null only for a null context, so with a context present
    		// accessToken is whatever access_token was stored, or an empty string when none was.
    		String accessToken = "";
    		if (token != null) {
    			accessToken = token.c();
    		}
    		// 授权并分享，授权回调中保存Token
            shareApi.a((Activity)context, request, authInfo, accessToken, new WeiboAuthListener(this));
        }
	}

	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		textObject.g = text;
		return textObject;
	}

	private ImageObject createImageObject() {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		imageObject.b(bitmap);
		return imageObject;
	}

	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// Each card gets its c value from q.a(), a fixed title string, and the stored share text
		// as its description.
		mediaObject.c = q.a();
        mediaObject.d = "小财神";
        mediaObject.e = text;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        mediaObject.a(bitmap);
        mediaObject.a = url;     
		return mediaObject;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
        	ssoHandler.a(requestCode, resultCode, data);
        }
    }

    /**
     * shareApi exists only after startShare, so intents forwarded before then are ignored.
     * Otherwise this object is passed in to receive the response callback.
     */
    public void handleNewIntent(Intent intent) {
        if (shareApi != null) {
        	shareApi.a(intent,this);
        }
    }
    
	@Override
	public void a(com.sina.weibo.sdk.api.share.c baseResponse) {
		// Code 0 shows success and reports the share unless already reported at send time; 1 is cancel and 2 is failure, neither
		// reported. Other codes are ignored.
		switch (baseResponse.b) {
		case 0:
			AppUtils.showToast(context, "分享成功");
			if (!submitted) {
				manager.submit();
			}
			break;
		case 1:
			AppUtils.showToast(context, "分享取消");
			break;
		case 2:
			AppUtils.showToast(context, "分享失败");
			break;
		}
	}
	
	/**
	 * text and url are stored first because the create methods read them while building the
	 * message. Example: if shareApi.a() is true and shareApi.b() returns 10400,
	 * shareMultiMessage(1) runs; if it returns 10000, shareWebpage runs; if shareApi.a() is false,
	 * the authorization path runs.
	 */
	public void startShare(String text, String url){
		this.text = text;
		this.url = url;
		shareApi = p.a(context, "YOUR_WEIBO_APP_KEY");
		shareApi.c();
		if (shareApi.a()) {
			if (shareApi.b() >= 10351) {
				shareMultiMessage(1);
				return;
			}else {
				shareWebpage();
			}
		}else{
    		shareMultiMessage(2);
		}
	}

}
