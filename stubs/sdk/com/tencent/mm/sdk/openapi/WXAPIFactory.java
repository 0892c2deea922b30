// Stand-in for the WeChat open SDK (libammsdk, not served by any registry): answers as if WeChat is not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Both appId and checkSignature are ignored here, so every handle reports WeChat as
        // missing. In the WeChat SDK, checkSignature true also makes it verify the installed
        // WeChat's signature.
        return new NotInstalled();
    }

    /** WeChat is never present: nothing registers and no request is delivered. */
    private static final class NotInstalled implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
