/*
 * Shows a game's detail page and drives its download button. onCreate reads the game JSON and a
 * screen code from intent extras, builds the store and helper objects, and wires the views and two
 * lists. It then starts the loading animation and runs MainDetailLoadRunnable on a new thread, and
 * onRestart reruns MainDetailUpdateTask. Button clicks reach onActionClick, which either applies
 * an action at once or first opens a LoginHelper dialog; applyGameAction hands gameJson to
 * StartActivity.dataTool and posts msgFinish to the handler. onActionDone updates the labels and
 * asks the screen picked by pageState, plus the home list, to refresh. instance, isActive and
 * pageState are static, so every instance of this screen shares one value.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.AppSimpleAdapter;
import com.sy.syvip.adapter.TopItemAdapter;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CouponManager;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.tool.PendingAppQueue;
import com.sy.syvip.view.CustomListView;
import com.sy.syvip.view.vip.ProductListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainDetailActivity extends BaseActivity {
    RelativeLayout headerLayout;
    ImageView iconImage;
    TextView nameText;
    TextView updateText;
    TextView tagText;
    RelativeLayout loadingLayout;
    private ImageView loadingImage;
    RelativeLayout downloadLayout;
    AnimationDrawable loadingAnim;
    ProgressBar progressBar;
    TextView actionText;
    TextView statusText;
    LinearLayout descLayout;
    TextView descText;
    TextView countText;
    private CustomListView relatedList;
    private AppSimpleAdapter relatedAdapter;
    RelativeLayout bannerLayout;
    LinearLayout infoLayout;
    LinearLayout rankLayout;
    LinearLayout moreLayout;
    ImageView favImage;
    ImageView shareImage;
    RelativeLayout giftLayout;
    RelativeLayout noNetLayout;
    private CustomListView commentList;
    /*进入详情页面的信息*/
    JSONObject gameJson;
    /*API的实例*/
    CouponManager cacheCleaner;
    DownInfoStore actionApi;
    CollectCache gameApi;
    JSONArray relatedGames;
    TopItemAdapter detailAdapter;
    private LoginHelper apiHelper;
    AppDataStore downloadApi;
    int actionState;
    int gameId;
    public static MainDetailActivity instance;
    String gameIconUrl;
    String gameName;
    String gameDesc;
    String gameCategory;
    JSONArray tagArray;
    /**
     * Taken from the optional "type" field; it is 0 when the field is absent.
     */
    private int gameType;
    private final int msgStart = 1;
    /**
     * Sent just before applyGameAction(2) in onActionClick.
     */
    private final int msgError = 2;
    /**
     * Posted by sendFinishMessage after each applyGameAction.
     */
    private final int msgFinish = 5;
    ApiClient dataHelper;
    public static boolean isActive;
    /**
     * Read from the "state" extra, and 0 when the extra is absent. Being static, the latest detail
     * screen's value wins, and onDestroy resets it to 0.
     */
    public static int pageState;
    JSONArray giftList;
    View[] dividerViews;
    ImageView[] starImages;
    ShareDialog photoPicker;


    /**
     * gameJson is appended to StartActivity.dataList on every call, so repeated calls add it
     * again. 1 adds the item. Any other value sets downloadingGameId and updates the item instead.
     */
    final void applyGameAction(int sessionState) {
        // A null dataList or dataTool is skipped, but sendFinishMessage and the login-state update
        // still run.
        if (StartActivity.dataList != null) {
            StartActivity.dataList.put(gameJson);
        }
        if (sessionState == 1) {
            if (StartActivity.dataTool != null)
                StartActivity.dataTool.queueDownload(gameJson, gameId);
        } else {
            StartActivity.downloadingGameId = gameId;
            if (StartActivity.dataTool != null)
                StartActivity.dataTool.startDownload(gameJson, gameId);
        }
        sendFinishMessage();
        if (StartActivity.instance != null) {
            StartActivity.instance.setLoginState(true);
        }
    }

    private void loadGameDetail() {
        new Thread(new MainDetailLoadRunnable(this)).start();
    }


    final void refreshUi() {
        runOnUiThread(new MainDetailBindRunnable(this));
    }

    /**
     * A downloadingGameId of -1 leads to one of three paths. A sessionTool state of 1 applies the action
     * at once. With no network only a toast is shown. Otherwise a login request runs first. Any
     * other tab applies action 1 directly.
     */
    final void onActionClick() {
        if (StartActivity.downloadingGameId == -1) {
            // msgError goes to the handler before action 2 is applied; after onDestroy the handler
            // is null and the message is skipped.
            if (StartActivity.sessionTool != null && StartActivity.sessionTool.getApnType() == 1)
            {
                if (handler != null) {
                    handler.sendEmptyMessage(msgError); }
                applyGameAction(2);
            }
            else if (!DeviceInfo.isNetworkAvailable(this)) {
                AppUtils.showToast(this, R.string.net_error);
            }
            else {
                // MainDetailCallback receives the login dialog's outcome.
                apiHelper.showDialog(new MainDetailCallback(this)); }
        }
        else {
            applyGameAction(1); }
    }

    /**
     * The game is removed from the pending queue first. State 6 (downloading) stops the download
     * and restores the download label. Any other state shows "installed". Both paths end at state 1.
     */
    final void onActionDone() {
        try {
            PendingAppQueue.removeAppById(gameId);
            if (actionState == 6) {
                actionText.setText(R.string.detail_act_download);
                if (StartActivity.dataTool != null) {
                    StartActivity.dataTool.cancelDownload(); }
            }
            else {
                statusText.setText(R.string.detail_status_installed); }
            actionState = 1;

            // Each code picks one screen to refresh: 11 MyCollectActivity, 9 ProductListView, 7
            // SeachResultActivity, 4 DownManagerActivity, 18 VipGameActivity. Any other code
            // refreshes only the home list, and a screen whose instance is null is skipped.
            if (pageState == 11) {
                if (MyCollectActivity.instance != null) {
                    MyCollectActivity.instance.reloadSorted(); }
            } else if (pageState == 9) {
                if (ProductListView.instance != null) {
                    ProductListView.instance.updateAdapter(); }
            } else if (pageState == 7) {
                if (SeachResultActivity.instance != null) {
                    SeachResultActivity.instance.processResults(); }
            } else if (pageState == 4) {
                if (DownManagerActivity.instance != null) {
                    DownManagerActivity.instance.updateFromStore(); }
            } else if (pageState == 18) {
                if (VipGameActivity.instance != null) {
                    VipGameActivity.instance.updateButtonState();
                }
            }

            if (StartActivity.instance != null) {
                StartActivity.instance.refreshHomeList(); }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void refreshRelated() {
        runOnUiThread(new CollectIconRunnable(this));
    }

    public void updateGameInfo() {
        runOnUiThread(new LoadingRunnable(this));
    }



    public void sendFinishMessage() {
        // onDestroy nulls handler, so messages sent after destroy are dropped.
        if (handler != null) {
            handler.sendEmptyMessage(msgFinish);
        }
    }



    /**
     * Field initializers run at construction, so the handler and listeners exist before onCreate
     * wires them.
     */
    Handler handler = new MainDetailHandler(this);
    /*此处设置绑点击的响应事件*/
    View.OnClickListener clickListener = new MainDetailClickListener(this);

    private AdapterView.OnItemClickListener relatedItemListener = new MainDetailItemClickListener(this);

    public void refreshCommentList() {
        runOnUiThread(new DownloadStatusRunnable(this));
    }




    public void refreshDownloadList() {
        runOnUiThread(new InstalledStateRunnable(this));
    }

    private AdapterView.OnItemClickListener commentItemListener = new MainDetailGiftClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail);
        instance = this;
        isActive = true;

        /*调用对应的API*/
        apiHelper = new LoginHelper(this);
        dataHelper = new ApiClient(this);
        downloadApi = new AppDataStore(this);
        cacheCleaner = new CouponManager(this);
        gameApi = new CollectCache(this);
        actionApi = new DownInfoStore(this);

        // pageState is read even when "game" is absent. A JSON error can leave gameJson set while
        // gameId or gameType stay 0.
        if (getIntent().getExtras() != null) {
            Bundle params = getIntent().getExtras();
            String appData = params.getString("game");
            pageState = params.getInt("state");
            if (appData != null) {
                try {
                    gameJson = new JSONObject(appData);
                    gameId = gameJson.getInt("id");
                    if (gameJson.has("type")) {
                        gameType = gameJson.getInt("type"); } }
                catch (Exception e) { e.printStackTrace(); } }
        }
        /*加载动画*/
        loadingLayout = (RelativeLayout) findViewById(R.id.detail_top_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage = (ImageView) findViewById(R.id.loading_content_icon);
        loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
        // The animation loops until onDestroy stops it.
        loadingAnim.setOneShot(false);
        loadingAnim.start();

        noNetLayout = (RelativeLayout) findViewById(R.id.tip_no_net_layout);
        noNetLayout.setVisibility(View.GONE);
        headerLayout = (RelativeLayout) findViewById(R.id.detail_top_header);
        headerLayout.setOnClickListener(clickListener);

        iconImage = (ImageView) findViewById(R.id.detail_header_icon);
        nameText = (TextView) findViewById(R.id.detail_header_name);
        updateText = (TextView) findViewById(R.id.detail_header_update);
        tagText = (TextView) findViewById(R.id.detail_header_category);
        bannerLayout = (RelativeLayout) findViewById(R.id.detail_banner);
        infoLayout = (LinearLayout) findViewById(R.id.detail_info);
        descLayout = (LinearLayout) findViewById(R.id.detail_desc_layout);
        descText = (TextView) findViewById(R.id.detail_desc_text);
        // The description starts collapsed to three lines.
        descText.setMaxLines(3);
        rankLayout = (LinearLayout) findViewById(R.id.detail_top_rank);
        rankLayout.setOnClickListener(clickListener);
        countText = (TextView) findViewById(R.id.detail_count_text);

        commentList = (CustomListView) findViewById(R.id.detail_pinglun_list);
        commentList.setDividerHeight(0);
        // Both lists are made non-focusable so they do not take focus from the page.
        commentList.setFocusable(false);
        detailAdapter = new TopItemAdapter(this);
        commentList.setAdapter(detailAdapter);
        commentList.setOnItemClickListener(commentItemListener);

        moreLayout = (LinearLayout) findViewById(R.id.detail_more_layout);
        moreLayout.setOnClickListener(clickListener);
        favImage = (ImageView) findViewById(R.id.detail_top_fav);
        favImage.setOnClickListener(clickListener);
        shareImage = (ImageView) findViewById(R.id.detail_share_icon);
        shareImage.setOnClickListener(clickListener);

        /*绑定相关游戏的适配器*/
        relatedList = (CustomListView) findViewById(R.id.detail_related_list);
        relatedList.setDividerHeight(0);
        relatedList.setFocusable(false);
        relatedAdapter = new AppSimpleAdapter(this);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(relatedItemListener);

        downloadLayout = (RelativeLayout) findViewById(R.id.detail_download);
        giftLayout = (RelativeLayout) findViewById(R.id.detail_similar);
        progressBar = (ProgressBar) findViewById(R.id.detail_download_progress);
        actionText = (TextView) findViewById(R.id.detail_download_action);
        statusText = (TextView) findViewById(R.id.detail_download_progress_text);
        downloadLayout.setOnClickListener(clickListener);

        // Runs last, after every view field above has been assigned.
        loadGameDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null; }

        if (handler != null) {
            // Nulling handler turns later sendFinishMessage calls into no-ops.
            handler = null; }

        if (cacheCleaner != null) {
            // Closes any progress shown by CouponManager.
            cacheCleaner.dismissProgress(); }
        pageState = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume for Umeng session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state starts MainDetailUpdateTask on a new thread.
        new Thread(new MainDetailUpdateTask(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
