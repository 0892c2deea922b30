/*
 * Waits 200 ms, then passes {"page":1,"keyword":keyword} to fetchSameWord and hands the response
 * text to callback on the thread running this task. An interrupted wait is printed and the request
 * still goes out. If anything before the callback throws, callback is not called and a log line is
 * written.
 */
package com.sy.syvip.tool;

import com.sy.syvip.callback.StringCallback;

import org.json.JSONObject;

class RequestTask implements Runnable {
    final HttpRequester api;
    final String keyword;
    final StringCallback callback;

    RequestTask(HttpRequester api_, String keyword_, StringCallback callback_) {
        api = api_;
        keyword = keyword_;
        callback = callback_;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String body = null;
        JSONObject infoObj = new JSONObject();
        try {
            infoObj.put("page", 1);
            infoObj.put("keyword", keyword);
            body = api.fetchSameWord(infoObj.toString());
            callback.onText(body);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("搜索服务端数据失败!");
        }
    }
}
