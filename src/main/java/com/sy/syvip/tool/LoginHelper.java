/*
 * Fetches game lists, user info and banner data through ApiClient, and treats a response as good
 * only when its "code" is "0000". Flags such as isinstall, isdowning, iscollect and isselect are
 * written into each game object before the array is returned. Home-list pages and user fields are
 * kept in AppDataStore, and loadAppList uses the stored times to decide whether to reuse a cached
 * page. The class also owns one prompt dialog whose buttons HomeClickListener routes back to
 * dismissDialog and the callback stored by showDialog.
 */
package com.sy.syvip.tool;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.IntListener;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载游戏列表、用户信息和Banner数据<br>
 * 封装了提示Dialog控件
 */
public class LoginHelper {

    /**
     * Set by showDialog and invoked by HomeClickListener when confirm is pressed.
     */
    VoidCallback callback;
    private CollectCache collectStore;
    private Context context;
    /**
     * Package-private so HomeClickListener can compare the clicked view with them; reassigned on
     * each showDialog.
     */
    Button confirmButton, cancelButton;
    ImageView closeImage;
    private Dialog dialog;
    private AppDataStore prefs;
    private ApiClient requester;
    private View.OnClickListener clickListener = new HomeClickListener(this);

    public LoginHelper(Context context) {
        this.context = context;
        this.requester = new ApiClient(context);
        this.collectStore = new CollectCache(context);
        this.prefs = new AppDataStore(context);
    }

    /**
     * 获取游戏列表并标记安装状态
     */
    public JSONArray loadHomeList(int page) {
        // Returns null when there is no body, when the code is not "0000" (after toasting the
        // server's msg), or when the JSON fails to parse.
        String json = requester.getMyGames(page);
        if (json != null) {
            try {
                JSONArray list = null;
                JSONObject rootJson = new JSONObject(json);
                if ("0000".equals(rootJson.getString("code"))) {
                    String data = rootJson.getString("data");
                    // Every "[]," in the data text is removed before parsing, so [[],{"id":7}]
                    // becomes [{"id":7}] and empty arrays mixed into the list do not become
                    // entries.
                    if (data.contains("[],")) {
                        data = data.replace("[],", "");
                    }
                    list = new JSONArray(data);
                    int size = list.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            // A failure on one item skips only that item's flags; installed games
                            // get no isdowning key.
                            int id = list.getJSONObject(i).getInt("id");
                            if (AppUtils.isInstalled(context, list.getJSONObject(i).getString("p_name"))) {
                                list.getJSONObject(i).put("isinstall", true);
                            } else {
                                list.getJSONObject(i).put("isinstall", false);
                                list.getJSONObject(i).put("isdowning", PendingAppQueue.hasAppId(id));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return list;
                } else {
                    String msg = rootJson.getString("msg");
                    AppUtils.showToast(context, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 获取游戏列表
     */
    public JSONArray loadAppList(int page, int tag, String keyword) {
        // tag selects the source: 0 is the home list with caching, -1 is a keyword search, and any
        // other value is that category's list. Only tag 0 reads or writes the cache.
        String json = null;
        boolean loadCache = false;
        if (tag == 0) {
            // When logged out (no u_id), the cached page is reused if the last save was under 60 s
            // ago: saved 45 s ago is reused, 61 s fetches again. abs() also treats a clock moved
            // back as recent.
            if (prefs.readData("u_id") == null && prefs.getGameValue("getHomeList" + page) != null && prefs.getHomeTime("timer") != 0
                    && Math.abs(System.currentTimeMillis() - prefs.getHomeTime("timer")) < 60000) {
                loadCache = true;
                json = prefs.getGameValue("getHomeList" + page);
            } else if (prefs.readData("u_id") != null) {
                // When logged in, the cache is reused while userauthtime still equals the value
                // saved with the last fetch. Once it changes, page 1 calls clearGames before
                // refetching.
                if (prefs.getHomeTime("userauthtime") == prefs.getBefore() && prefs.getGameValue("getHomeList" + page) != null) {
                    loadCache = true;
                    json = prefs.getGameValue("getHomeList" + page);
                } else {
                    if (page == 1) {
                        prefs.clearGames();
                    }
                    json = requester.getGameList(page);
                }
            } else {
                if (page == 1) {
                    prefs.clearGames();
                }
                json = requester.getGameList(page);
            }
        } else if (tag == -1) {
            json = requester.searchGames(keyword, page);
        } else {
            json = requester.getTypeGames(tag, page);
        }
        if (json != null) {
            try {
                JSONArray list = null;
                JSONObject rootJson = new JSONObject(json);
                if ("0000".equals(rootJson.getString("code"))) {
                    if (tag == 0) {
                        // Notice fields are taken from the first successful home response only and
                        // kept in static StartActivity fields.
                        if (StartActivity.noticeText == null) {
                            StartActivity.noticeText = rootJson.getJSONObject("url").getString("apk");
                            StartActivity.noticeData = rootJson.getJSONObject("url").getString("img");
                        }
                        // Only freshly fetched pages are saved. Saving also records the current
                        // userauthtime via setBefore, which the logged-in check above compares
                        // against next time.
                        if (!loadCache) {
                            prefs.setGameValue("getHomeList" + page, json);
                            prefs.setHomeTime("timer", System.currentTimeMillis());
                            prefs.setBefore(prefs.getHomeTime("userauthtime"));
                        }
                    }
                    String data = rootJson.getString("data");
                    list = new JSONArray(data);
                    JSONObject obj = null;
                    for (int i = 0; i < list.length(); i++) {
                        try {
                            obj = list.getJSONObject(i);
                            if (AppUtils.isInstalled(context, obj.getString("p_name"))) {
                                list.getJSONObject(i).put("isinstall", true);
                            } else {
                                list.getJSONObject(i).put("isinstall", false);
                                list.getJSONObject(i).put("isdowning", PendingAppQueue.hasAppId(obj.getInt("id")));
                            }
                            // iscollect is set for every item, installed or not, from the local
                            // collection store.
                            if (collectStore.hasId(list.getJSONObject(i))) {
                                list.getJSONObject(i).put("iscollect", true);
                            } else {
                                list.getJSONObject(i).put("iscollect", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Reached when there is no body or the code is not "0000"; unlike loadHomeList, no toast
        // is shown.
        return null;
    }

    /**
     * Refreshes only isdowning from PendingAppQueue; a null list is returned as is.
     */
    public JSONArray annotateDownloading(JSONArray list) {
        if (list != null) {
            int count = list.length();
            for (int i = 0; i < count; i++) {
                try {
                    list.getJSONObject(i).put("isdowning", PendingAppQueue.hasAppId(list.getJSONObject(i).getInt("id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public JSONArray annotateInstallState(JSONArray list) {
        // list must not be null, since length() is called without a check. As in the loops above,
        // isdowning is written only for games that are not installed.
        int count = list.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject obj = list.getJSONObject(i);
                if (AppUtils.isInstalled(context, obj.getString("p_name"))) {
                    list.getJSONObject(i).put("isinstall", true);
                } else {
                    list.getJSONObject(i).put("isinstall", false);
                    list.getJSONObject(i).put("isdowning", PendingAppQueue.hasAppId(obj.getInt("id")));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * isselect is true when the item's id is a key in focusSelect, and false for every item when
     * focusSelect is null. isdowning is refreshed for every item regardless.
     */
    public JSONArray annotateSelection(JSONArray list, SparseArray<Integer> focusSelect) {
        if (list != null) {
            int count = list.length();
            for (int i = 0; i < count; i++) {
                try {
                    int id = list.getJSONObject(i).getInt("id");
                    if (focusSelect == null) {
                        list.getJSONObject(i).put("isselect", false);
                    } else {
                        if (focusSelect.indexOfKey(id) < 0) {
                            list.getJSONObject(i).put("isselect", false);
                        } else {
                            list.getJSONObject(i).put("isselect", true);
                        }
                    }
                    list.getJSONObject(i).put("isdowning", PendingAppQueue.hasAppId(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Clears isselect on every item and refreshes isdowning.
     */
    public JSONArray annotateUnselected(JSONArray list) {
        if (list != null) {
            int count = list.length();
            for (int i = 0; i < count; i++) {
                try {
                    list.getJSONObject(i).put("isselect", false);
                    list.getJSONObject(i).put("isdowning", PendingAppQueue.hasAppId(list.getJSONObject(i).getInt("id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 获取用户信息
     */
    public JSONObject loadUserInfo(IntListener listener) {
        // Returns the whole response on success and null otherwise. Every failure path (no body, a
        // bad code or a parse error) stores vip 1.
        try {
            JSONObject obj = null;
            String json = requester.getUserInfo();
            if (json != null) {
                JSONObject rootJson = new JSONObject(json);
                if ("0000".equals(rootJson.getString("code"))) {
                    JSONObject uban = rootJson.getJSONObject("uban");
                    // The coupon is saved before the other fields, so a response missing "uinfo"
                    // still updates it, even though the call then fails and sets vip 1.
                    prefs.setCoupon(uban.getString("coupon"));
                    if (listener != null) {
                        // The listener is asked before setVip below, so it compares the server's
                        // vip with the previously stored one. It gets 0 when the server says 1 or
                        // nothing changed, and 1 otherwise: stored 1 with server 0 gives 1.
                        if (rootJson.getJSONObject("uinfo").getInt("vip") == 1 || prefs.getVip() == rootJson.getJSONObject("uinfo").getInt("vip")) {
                            listener.onResult(0);
                        } else {
                            listener.onResult(1);
                        }
                    }
                    prefs.setVip(rootJson.getJSONObject("uinfo").getInt("vip"));
                    prefs.setBalance(rootJson.getJSONObject("uinfo").getString("balance"));
                    prefs.setEmpire(rootJson.getJSONObject("uinfo").getInt("empire"));
                    prefs.setNoticeTime(rootJson.getString("notice_time"));
                    prefs.setLq(uban.toString());

                    return rootJson;
                } else {
                    String msg = rootJson.getString("msg");
                    AppUtils.showToast(context, msg);
                    prefs.setVip(1);
                    return obj;
                }
            } else {
                prefs.setVip(1);
            }
        } catch (Exception e) {
            prefs.setVip(1);
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Stores the "data" text as the banner only on code "0000". Other codes, a missing body and
     * parse errors leave the stored banner unchanged.
     */
    public void loadBanner() {
        DebugLog.log("loadBanner");
        String json = requester.getBannerInfo();
        if (json != null) {
            try {
                JSONObject rootJson = new JSONObject(json);
                if ("0000".equals(rootJson.getString("code"))) {
                    String data = rootJson.getString("data");
                    prefs.setBanner(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示Dialog
     */
    public void showDialog(VoidCallback callback) {
        // The callback is stored before the old dialog closes, so a confirm press runs the most
        // recent one.
        this.callback = callback;
        // Closes any dialog from a previous call, so only one is showing.
        dismissDialog();
        dialog = new Dialog(context, R.style.softwareExitTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_login, null);
        dialog.setContentView(view);
        dialog.show();
        // Views are looked up after show(); HomeClickListener matches clicks against these fields.
        confirmButton = (Button) view.findViewById(R.id.gologin);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        closeImage = (ImageView) view.findViewById(R.id.ivclose);
        closeImage.setOnClickListener(clickListener);
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        // Does nothing when no dialog was created or it is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
