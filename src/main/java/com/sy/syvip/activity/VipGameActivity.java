/*
 * Shows one game with an action button whose label follows the game's download and install status,
 * plus a list with a header row. onCreate reads the "gameinfo" and "type" extras, builds the views
 * and starts GameInfoLoader on a background thread. Loaders and download code call back through
 * updateUi, refreshList, updateProgress and onInstallUpdated, each of which posts a runnable to
 * the main thread. Downloads are coordinated through static state on StartActivity:
 * downloadingGameId holds the one running download, others are queued, and dataList collects every
 * requested game.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.VipListAdapter;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.share.wechat.WeChatShare;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.tool.PendingAppQueue;
import com.seldalio.main.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class VipGameActivity extends BaseActivity {
    ImageView backButton; // 返回按钮
    RelativeLayout installLayout; // 底部控件
    TextView titleView; // 标题
    TextView subtitleView; // 副标题文本
    TextView actionButton; // 动作按钮
    private ListView listView; // 列表控件
    VipListAdapter listAdapter; // 列表适配器
    private ImageView loadingImage; // 加载动画
    AnimationDrawable loadingAnimation; // 加载动画
    RelativeLayout loadingLayout; // 加载布局
    ApiClient apiClient; // 服务器接口客户机
    AppDataStore userStore; // 用户数据

    JSONObject gameInfo; // 游戏数据
    JSONObject extraInfo; // 游戏额外数据
    private DownInfoStore gameStore; // 下载信息
    int gameType; // 游戏类别
    /**
     * Codes set in this class: 1 retry, 2 installed, 3 downloaded, 5 download, 6 downloading or
     * just requested, 7 waiting in PendingAppQueue.
     */
    int buttonState; // 按钮状态
    int gameId; // 游戏ID
    public static VipGameActivity instance;
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isActive = false; // 页面是否存在

    TextView headerTitleView; // 列表头部标题
    TextView headerActionView; // 列表头部动作
    JSONObject shareInfo; // 分享数据
    private View headerView; // 头部布局

    private WeChatShare shareHelper; // 微信分享辅助类
    // 点击监听器
    private View.OnClickListener clickListener = new GameClickListener(this);

    /**
     * true starts the download now and makes this game downloadingGameId; false only queues it
     * behind the running one. Both paths add gameInfo to dataList and refresh the home list when
     * StartActivity.instance exists.
     */
    void applyInstallResult(boolean showLogin) {
        // Both cases set 6 here; a later updateButtonState call can show a queued game as 7.
        buttonState = 6;
        StartActivity.dataList.put(gameInfo);
        if (showLogin) {
            StartActivity.downloadingGameId = gameId;
            StartActivity.dataTool.startDownload(gameInfo, gameId);
        } else {
            StartActivity.dataTool.queueDownload(gameInfo, gameId);
        }
        if (null != StartActivity.instance) {
            StartActivity.instance.setLoginState(true);
            StartActivity.instance.refreshHomeList();
        }
    }

    private void loadGameData() {
        Thread t = new Thread(new GameInfoLoader(this));
        t.start();
    }

    final void updateUi() {
        runOnUiThread(new GameUiUpdater(this));
    }

    final void shareGame() {
        try {
            // The game id as text is stored as the share id, and StartActivity.startFlag is set to
            // 4 before the share starts.
            userStore.setShareId(new StringBuilder().append(gameId).toString());
            StartActivity.startFlag = 4;
            DebugLog.log("wecontent==" + shareInfo.getString("wecontent"));
            // The same wecontent text fills both text arguments, and the share target carries
            // StartActivity.userId. Any exception, including a missing "wecontent" key, ends in
            // the failure toast.
            shareHelper = new WeChatShare(this,
                    BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.ic_launcher), shareInfo
                            .getString("wecontent"), shareInfo
                            .getString("wecontent"),
                    "http://act.example/activitys/reward?u_id="
                            + StartActivity.userId);
            shareHelper.shareToWeChat(1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "分享失败!");
        }
    }

    final void onActionClick() {
        try {
            // With no running download, apn type 1 starts the download now. Otherwise an active
            // network is needed, and a login dialog is shown with a GameDownloadCallback. If a
            // download is already running, this game is queued.
            if (StartActivity.downloadingGameId == -1) {
                if (StartActivity.sessionTool.getApnType() == 1) {
                    actionButton.setText(R.string.use_now);
                    applyInstallResult(true);
                } else {
                    if (!DeviceInfo.isNetworkAvailable(this)) {
                        AppUtils.showToast(this, R.string.noActiveNet);
                    } else {
                        LoginHelper helper = new LoginHelper(this);
                        helper.showDialog(new GameDownloadCallback(this));
                    }
                }
            } else {
                actionButton.setText(R.string.use_now);
                applyInstallResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * refreshList, updateProgress and onInstallUpdated only post runnables to the main thread, so
     * download code on other threads can call them.
     */
    public void refreshList() {
        runOnUiThread(new GameStateToStartUpdater(this));
    }

    public void updateProgress(int progress) {
        // The progress value is handed unchanged to CouponTextUpdater.
        runOnUiThread(new CouponTextUpdater(this, progress));
    }

    public void onInstallUpdated() {
        DebugLog.log("updateInstall");
        runOnUiThread(new GameStateToUpdateUpdater(this));
    }

    public void updateButtonState() {
        try {
            // Checks run in priority order: this game downloading, then queued, then a download
            // record, then an installed package, then a downloaded APK. For example, a game with a
            // record in gameStore but no APK file shows retry_download with state 1, even if it is
            // installed.
            if (StartActivity.downloadingGameId == gameId) {
                actionButton.setText(R.string.use_now);
                actionButton.setBackgroundResource(R.drawable.btn_menu);
                buttonState = 6;
            } else if (PendingAppQueue.hasAppId(gameId)) {
                actionButton.setText(R.string.pending_download);
                actionButton.setBackgroundResource(R.drawable.btn_menu);
                buttonState = 7;
            } else {
                if (gameStore.hasId(gameId)) {
                    if (AppUtils.isApkDownloaded(gameId + "")) {
                        actionButton.setText(R.string.has_downloaded);
                        actionButton
                                .setBackgroundResource(R.drawable.btn_menu_disable);
                        buttonState = 3;
                    } else {
                        actionButton.setText(R.string.retry_download);
                        actionButton.setBackgroundResource(R.drawable.btn_menu);
                        buttonState = 1;
                    }
                } else if (AppUtils.isInstalled(this, gameInfo.getString("p_name"))) {
                    actionButton.setText(R.string.installed);
                    actionButton
                            .setBackgroundResource(R.drawable.btn_menu_disable);
                    buttonState = 2;
                } else {
                    if (AppUtils.isApkDownloaded(gameId + "")) {
                        actionButton.setText(R.string.has_downloaded);
                        actionButton
                                .setBackgroundResource(R.drawable.btn_menu_disable);
                        buttonState = 3;
                    } else {
                        actionButton.setText(R.string.download);
                        actionButton.setBackgroundResource(R.drawable.btn_menu);
                        buttonState = 5;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Callers must start this screen with extras. gameInfo stays null when "gameinfo" is
        // absent or not valid JSON.
        if (extras.containsKey("gameinfo")) {
            try {
                gameInfo = new JSONObject(extras.getString("gameinfo"));
            } catch (JSONException e) {
                gameInfo = null;
                e.printStackTrace();
            }
        }
        if (extras.containsKey("type")) {
            // gameType stays 0 if "type" is absent.
            gameType = extras.getInt("type");
        }
        setContentView(R.layout.vipgame);
        instance = this;
        apiClient = new ApiClient(this);
        userStore = new AppDataStore(this);
        gameStore = new DownInfoStore(this);
        isActive = true;
        loadingLayout = (RelativeLayout) findViewById(R.id.game_loading_frame);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage = (ImageView) findViewById(R.id.my_loading_image);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        // The loading animation loops until the loader's UI update or onDestroy stops it.
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        installLayout = (RelativeLayout) findViewById(R.id.install_layout_stub);
        installLayout.setOnClickListener(clickListener);
        backButton = (ImageView) findViewById(R.id.install_back_button);
        backButton.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.install_game_title);
        subtitleView = (TextView) findViewById(R.id.install_game_subtitle);
        actionButton = (TextView) findViewById(R.id.install_game_button);
        actionButton.setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.install_list_view);
        listView.setDividerHeight(0);

        // 初始化头部
        headerView = LayoutInflater.from(this).inflate(R.layout.coupon_item,
                null);
        headerTitleView = (TextView) headerView
                .findViewById(R.id.couponGroupTitle);
        headerActionView = (TextView) headerView
                .findViewById(R.id.couponGroupAction);
        headerActionView.setOnClickListener(clickListener);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        // 初始化适配器
        listAdapter = new VipListAdapter(this);
        listView.setAdapter(listAdapter);

        // Loading starts only after all views and the adapter exist, since its results are applied
        // to them.
        loadGameData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

    }

}
