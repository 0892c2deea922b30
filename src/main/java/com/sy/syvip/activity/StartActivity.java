/*
 * Hosts the app's four-tab home screen and the start-up flow that runs before it. onCreate calls
 * initialize, which builds shared helpers and static caches. If there is no network or no external
 * storage path, it shows an error layout and stops there. Otherwise it posts stateOn or stateOff
 * to messageHandler, which drives the later screens (showGuide, showSplash, showMain). Tab
 * switches share one pattern: selectTab opens fragmentTransaction and hides every fragment, then
 * the caller adds or shows the wanted fragment and commits. Login data stored in AppDataStore
 * ("u_id", "sign") is mirrored into the static userId/userSign and used to set the push alias.
 */
package com.sy.syvip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.callback.BooleanCallback;
import com.sy.syvip.callback.IntListener;
import com.sy.syvip.fragment.FragmentHome;
import com.sy.syvip.fragment.FragmentHuodong;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.fragment.FragmentQuanzi;
import com.sy.syvip.post.SmileyParser;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.GiftStore;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppDownloader;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.Buyreceiver;
import com.sy.syvip.tool.CouponManager;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.view.MenuPopup;
import com.sy.syvip.view.viewpager.GuidePager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity
{
  public static int startFlag = 0;
  public static AppDownloader dataTool;
  public static JSONObject jsonCache;
  public static JSONArray dataList;
  /**
   * Static copies of the stored "u_id" and "sign", refreshed in onResume and showMain; openGame
   * and updateAlias read userId, not the stored values, to decide whether an account is loaded.
   */
  public static String userId, userSign;
  public static int downloadingGameId = -1;
  /**
   * Set in initialize; openGame uses it to trigger reloadAccount when no account is loaded yet.
   */
  public static StartActivity instance = null;
  public static boolean isRunning = false;
  public static List<String> tagList;
  public static MenuPopup menuView;
  public static String noticeText;
  public static String noticeData;
  public static SmileyParser postManager;
  public static DeviceInfo sessionTool;
  /**
   * Launch intent extras captured in initialize; initViews reads "sdk_opone" and "notice_data"
   * from them to jump straight to a game or an activity page.
   */
  private Bundle extras;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only requestCode 3 with RESULT_OK and non-null data is forwarded, and only to the "own" tab
    // fragment; every other result stops at the superclass.
    if (resultCode == Activity.RESULT_OK && requestCode == 3 && data != null)
    {
      if (ownFragment != null)
        ownFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    // 2 | 1 is 3, the value of SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays closed when
    // this window opens.
    window.setSoftInputMode(2 | 1);
    // Must run first because it assigns context, which the push setup below and the receiver
    // registration depend on.
    initialize();
    try
    {
      UmengUpdateAgent.update(this);
    } catch (Exception e)
    {
      e.printStackTrace();
      DebugLog.log("友盟更新失败");
    }
    // Push setup failures are caught and only printed, so pushAgent can stay null; updateAlias
    // then fails inside its own try block.
    try
    {
      // 友盟推送
      pushAgent = PushAgent.getInstance(context);
      pushAgent.enable();
      pushAgent.getRegistrationId();
      PushAgent.getInstance(context).onAppStart();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    // Registered here even when initialize returned early on the error layouts; the matching
    // unregister is in onDestroy.
    buyReceiver = new Buyreceiver();
    context.registerReceiver(buyReceiver, new IntentFilter(updateAction));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    DebugLog.log("onDestroy");
    if (homeFragment != null)
      homeFragment.refreshAdapter();
    unregisterReceiver(buyReceiver);
  }

  // 连按两次返回键退出
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Exit needs two presses less than 3000 ms apart: a press at t=0 records the time, and a
      // press at t=2000 finishes. A press at t=4000 instead shows the toast again and restarts the
      // window from 4000. backPressed is never cleared, so only the time gap matters after the
      // first press.
      if (backPressed && System.currentTimeMillis() - lastBackTime < 3000L)
        finish();
      else
      {
        backPressed = true;
        lastBackTime = System.currentTimeMillis();
        AppUtils.showToast(context, "请再按一次返回键");
      }
    }
    // Returns true for every key, not just Back, so no key event reaches the superclass.
    return true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    if (homeFragment != null)
      homeFragment.stopBanner();
    if (activityFragment != null)
      activityFragment.stopBanner();
    if (circleFragment != null)
      circleFragment.pauseContent();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Re-read on every resume so a login or logout made on another screen is seen here.
    userId = prefs.readData("u_id");
    userSign = prefs.readData("sign");
    MobclickAgent.onResume(this);
    MainDetailActivity.isActive = false;
    if (homeFragment != null)
      homeFragment.startBanner();
    if (activityFragment != null)
      activityFragment.startBanner();
    if (circleFragment != null)
      circleFragment.resumeContent();
  }

  /**
   * Handles the userAuth response; a null response or any parse error is printed and changes
   * nothing.
   */
  private void handleLoginResult(String resultData)
  {
    if (resultData != null)
    {
      try
      {
        JSONObject authData = new JSONObject(resultData);
        // On code "0000" the new credentials and the notice and refresh times are saved, and the
        // push alias is re-added. Any other code removes the alias and hands StartLogoutCallback
        // to updateAlias.
        if ("0000".equals(authData.getString("code")))
        {
          prefs.writeData("u_id", authData.getJSONObject("data")
              .getString("u_id"));
          prefs.writeData("sign", authData.getJSONObject("data").getString(
              "sign"));
          prefs.setNoticeTime(authData.getString("notice_time"));
          prefs.setHomeTime("userauthtime",
              Long.valueOf(authData.getLong("fresh_time")));
          updateAlias(true, null);
        } else
          updateAlias(false, new StartLogoutCallback(this));
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  private void openGame(String gameinfo)
  {
    if (gameinfo != null)
    {
      // When an account is still loading (userId null), the game is not opened; an account reload
      // is started instead, so the user must tap again once it finishes.
      if (instance != null && userId == null)
      {
        AppUtils.showToast(context, R.string.loading_account);
        instance.reloadAccount();
        return;
      }
      Intent it = new Intent(context, VipGameActivity.class);
      it.putExtra("type", 1);
      it.putExtra("gameinfo", gameinfo);
      context.startActivity(it);

      // Analytics event "10" is sent only after the game screen has been started.
      MobclickAgent.onEvent(context, "10");
    }
  }

  /**
   * Always reloads the home list (page arguments 1, 0) into homeData; the banner is fetched only
   * when isreload is true.
   */
  void reloadData(boolean isreload)
  {
    homeData = dataManager.loadAppList(1, 0, null);
    if (isreload)
      dataManager.loadBanner();
  }

  /**
   * A null handler drops the message silently; what/stateOn/stateOff values are the only payload.
   */
  void postMessage(int what)
  {
    Message msg = new Message();
    msg.what = what;
    if (messageHandler != null)
      messageHandler.sendMessage(msg);
  }

  /**
   * Opens the activity tab with the given JSON. A new FragmentHuodong is created on every call so
   * its "jsonstep" argument is always the latest one.
   */
  private void showHuodong(String jsonstep)
  {
    if (jsonstep != null)
    {
      // Must come first: selectTab creates the fragmentTransaction used below and hides every
      // current fragment in it.
      selectTab(1);
      Bundle buddle = new Bundle();
      buddle.putString("jsonstep", jsonstep);
      if (activityFragment == null)
      {
        activityFragment = FragmentHuodong.newInstance();
        activityFragment.setArguments(buddle);
        fragmentTransaction.add(R.id.home_fragments, activityFragment);
      } else
      // 移除后在add
      {
        fragmentTransaction.remove(ownFragment);
        activityFragment = FragmentHuodong.newInstance();
        activityFragment.setArguments(buddle);
        fragmentTransaction.add(R.id.home_fragments, activityFragment);
      }
      fragmentTransaction.commitAllowingStateLoss();
      MobclickAgent.onEvent(context, "26");
    }
  }

  // /两级按钮
  private int[] normalIcons = new int[]
  { R.drawable.bk_home_tab, R.drawable.bk_home_voup,
      R.drawable.bk_home_shorts, R.drawable.bk_home_three };

  /**
   * Indexed in step with normalIcons and tabIcons: position 0 is home, 1 activity, 2 circle, 3
   * own.
   */
  private int[] selectedIcons = new int[]
  { R.drawable.bk_home_tab_pre, R.drawable.bk_home_voup_pre,
      R.drawable.bk_home_shorts_pre, R.drawable.bk_home_three_pre };

  /**
   * Marks the tab at index item as selected and all others as normal; an item outside 0..3 leaves
   * every icon normal. Bitmaps are decoded from resources on each call.
   */
  final void selectTab(int item)
  {
    // Replaces any earlier transaction; the caller must add or show a fragment and commit this one
    // after selectTab returns.
    fragmentTransaction = fragmentManager.beginTransaction();
    for (int i = 0; i < 4; i++)
    {
      if (i == item)
        tabIcons[i].setImageBitmap(BitmapFactory.decodeResource(
            this.getResources(), selectedIcons[i]));
      else
        tabIcons[i].setImageBitmap(BitmapFactory.decodeResource(
            this.getResources(), normalIcons[i]));
    }
    hideFragments();
  }

  /* fragment管理 */
  FragmentHome homeFragment; // 首页fragment
  FragmentHuodong activityFragment; // 活动 fragment
  FragmentQuanzi circleFragment; // 圈子
  FragmentOwn ownFragment;
  private FragmentManager fragmentManager;
  /**
   * Shared between selectTab, hideFragments and the tab openers; it is only valid between a
   * selectTab call and the following commit.
   */
  FragmentTransaction fragmentTransaction;
  private ImageView[] tabIcons; // 4个tab图片
  RelativeLayout homeTab, activityTab, circleTab, ownTab; // 4个tab
  /**
   * Broadcast action that buyReceiver listens for; it is registered in onCreate.
   */
  private String updateAction = "android.intent.action.xiaocaishen_updata";
  /**
   * Created with the instance, so it already exists when initialize posts stateOn or stateOff.
   */
  private Handler messageHandler = new StartMessageHandler(this);

  private long lastBackTime;
  int screenWidth;
  private boolean backPressed;
  AppDataStore prefs; // / 存储文件类
  Context context;
  private LoginHelper dataManager;
  private CouponManager accountHelper;
  Handler handler;
  Runnable pendingTask = new StartDelayRunnable(this);
  /**
   * Passed to FragmentHome.newInstance in initViews, so it must be filled before showMain runs or
   * the home tab starts with null data.
   */
  JSONArray homeData; // 首页展示的数据
  private Buyreceiver buyReceiver;
  private PushAgent pushAgent; // 友盟推送

  /**
   * Binds the tab bar, adds the home fragment, then handles a notification launch. Because
   * showMain calls it after setContentView, the findViewById calls here find the home layout.
   */
  private void initViews()
  {
    tabIcons = new ImageView[4];
    tabIcons[0] = (ImageView) this.findViewById(R.id.sel_icon1);
    tabIcons[1] = (ImageView) this.findViewById(R.id.sel_icon2);
    tabIcons[2] = (ImageView) this.findViewById(R.id.sel_icon3);
    tabIcons[3] = (ImageView) this.findViewById(R.id.sel_icon4);
    homeTab = (RelativeLayout) this.findViewById(R.id.sel_home);
    activityTab = (RelativeLayout) this.findViewById(R.id.sel_huodong);
    circleTab = (RelativeLayout) this.findViewById(R.id.sel_quanzi);
    ownTab = (RelativeLayout) this.findViewById(R.id.sel_own);
    homeTab.setOnClickListener(tabClickListener);
    activityTab.setOnClickListener(tabClickListener);
    circleTab.setOnClickListener(tabClickListener);
    ownTab.setOnClickListener(tabClickListener);
    // newInstance is called through the field, which is still null on the first run; this works
    // only because the method is static.
    homeFragment = homeFragment.newInstance(screenWidth, homeData);
    // Assigned before the notification branch below, because openGame and showHuodong reach
    // selectTab, which needs fragmentManager.
    fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.home_fragments, homeFragment);
    try
    {
      transaction.commitAllowingStateLoss(); // home
    } catch (Exception e)
    {
      DebugLog.log("退出异常");
      e.printStackTrace();
    }
    // Notification launches carry both keys. A missing key, a null "notice_data" or a JSON error
    // skips the jump and leaves the home tab showing.
    if (extras != null && extras.containsKey("sdk_opone")
        && extras.containsKey("notice_data")
        && extras.getString("notice_data") != null)
    {
      try
      {
        JSONObject sdk_json = new JSONObject(extras.getString("notice_data"));
        if (extras.getInt("sdk_opone") == 1) // 1为游戏 其他为活动
          openGame(sdk_json.getString("ginfo"));
        else
          showHuodong(sdk_json.getString("Act"));
      } catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }

  // 隐藏所有fragment
  private void hideFragments()
  {
    // Only adds hide operations to the open transaction; nothing is hidden until the caller
    // commits it.
    if (homeFragment != null)
      fragmentTransaction.hide(homeFragment);
    if (activityFragment != null)
      fragmentTransaction.hide(activityFragment);
    if (circleFragment != null)
      fragmentTransaction.hide(circleFragment);
    if (ownFragment != null)
      fragmentTransaction.hide(ownFragment);
  }

  public void refreshHome()
  {
    if (homeFragment != null)
      homeFragment.loadInBackground();
  };

  public void setHomeIndex(int index)
  {
    if (homeFragment != null)
      homeFragment.updateInstallState(index);
  };

  public void setHomeFlag(int id, boolean isCollected)
  {
    if (homeFragment != null)
      homeFragment.updateCollectState(id, isCollected);
  };

  /**
   * Runs the coupon request; StartChainedCallback receives this activity and the caller's
   * callback.
   */
  public void fetchUserInfo(BooleanCallback callback)
  {
    accountHelper.claimCoupon(context, new StartChainedCallback(this, callback));
  };

  /**
   * Saves the flag, updates the menu's download badge, and then pushes the menu's new-message
   * state to the tab fragments.
   */
  public void setLoginState(boolean isLogin)
  {
    prefs.setDownTm(isLogin);
    if (menuView != null)
      menuView.updateDownloadBadge(isLogin);
    updateFragmentsState();
  };

  // 更新推送别名
  public void updateAlias(boolean isLogin, final BooleanCallback callback)
  {
    DebugLog.log("addAlias==uid=" + userId);
    // With no cached userId, nothing is changed and the callback is never called, even when
    // isLogin is false.
    if (userId == null || userId.length() == 0)
      return;
    try
    {
      // The alias is always removed first, so a login re-adds it cleanly and a logout leaves none.
      pushAgent.removeAlias(prefs.readData("u_id"), "user_uid");
      if (isLogin)
      {
        pushAgent.addAlias(prefs.readData("u_id"), "user_uid");
      }
      // Reached only if the alias calls did not throw; any exception, including a null pushAgent,
      // is printed and the callback is skipped.
      if (callback != null)
        callback.onToggle(true);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reads the menu's new-message flag (false when there is no menu) and passes it to the home,
   * activity and circle fragments; the own fragment is not updated.
   */
  private void updateFragmentsState()
  {
    boolean bkmes = false;
    if (menuView != null)
      bkmes = menuView.hasNewMessages();
    if (homeFragment != null)
      homeFragment.updateLoadingState(bkmes);
    if (activityFragment != null)
      activityFragment.updateLoadingState(bkmes);
    if (circleFragment != null)
      circleFragment.updateBanner(bkmes);
  }

  /**
   * Runs StartTabRefreshRunnable on a new thread, so the work must not touch views directly.
   */
  final void startSync()
  {
    Thread trd = new Thread(new StartTabRefreshRunnable(this));
    trd.start();
  }

  /**
   * Replaces the whole content view with the guide pager; StartLoginCallback is what leaves it.
   */
  final void showGuide()
  {
    setContentView(new GuidePager(this, new StartLoginCallback(this)));
  }

  private StartLoadTask loadTask;

  /**
   * The splash layout must be set before the task runs; the task is kept in loadTask.
   */
  final void showSplash()
  {
    setContentView(R.layout.activity_start);
    loadTask = new StartLoadTask(StartActivity.this);
    loadTask.execute();
  }

  /**
   * Same coupon request as fetchUserInfo, but completion goes to StartRefreshCallback with no
   * caller callback.
   */
  public void reloadAccount()
  {
    accountHelper.claimCoupon(context, new StartRefreshCallback(this));
  };

  /**
   * Opens the "own" tab. Any existing FragmentOwn is removed and a new one is added, so the "vip"
   * argument always matches isLogin.
   */
  public void showOwnFragment(int isLogin)
  {
    selectTab(3);
    Bundle data = new Bundle();
    data.putInt("vip", isLogin);
    if (ownFragment == null)
    {
      ownFragment = FragmentOwn.newInstance();
      ownFragment.setArguments(data);
      fragmentTransaction.add(R.id.home_fragments, ownFragment);
    } else
    {
      fragmentTransaction.remove(ownFragment);
      ownFragment = FragmentOwn.newInstance();
      ownFragment.setArguments(data);
      fragmentTransaction.add(R.id.home_fragments, ownFragment);
    }
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * The cast fixes the type of the null listener argument.
   */
  public JSONObject loadConfig()
  {
    return dataManager.loadUserInfo((IntListener) null);
  }

  public void refreshHomeList()
  {
    if (homeFragment != null)
      homeFragment.refreshCollectList();
  };

  public void reloadHome()
  {
    refreshHomeList();
  };

  public void dismissMenu()
  {
    if (menuView != null)
      menuView.dismissPopup();
    updateFragmentsState();
  };

  public void showMenu()
  {
    if (menuView != null)
      menuView.hasNewMessages();
    updateFragmentsState();
  };

  /**
   * Message codes for postMessage and messageHandler: stateOff 0 and stateOn 1 are posted from
   * initialize.
   */
  private final int stateOff = 0;
  private final int stateOn = 1;
  private final int stateLoading = 2;

  /**
   * Without a stored user id, every local user state is wiped and vip is reset to 1. Otherwise the
   * stored login is checked with a blocking userAuth call.
   */
  final void checkLogin()
  {
    // An empty id string is treated like a missing one.
    if (prefs.readData("u_id") == null || prefs.readData("u_id").length() == 0)
    {
      prefs.deleteData("u_id");
      prefs.deleteData("sign");
      prefs.setVip(1);
      prefs.clearAll();
      (new GiftStore(this)).clear();
    } else
      // /校验登录
      handleLoginResult(new ApiClient(this).userAuth());
  };

  /**
   * Sets the home layout before initViews, which looks up views in it; the cached ids are reloaded
   * and setDownTm is reset to false on each entry.
   */
  final void showMain()
  {
    setContentView(R.layout.activity_home);
    userId = prefs.readData("u_id");
    userSign = prefs.readData("sign");
    prefs.setDownTm(false);
    initViews();
  }

  /**
   * Order matters: context, prefs and the helpers are built before any check, so they exist even
   * when an error layout is shown.
   */
  private void initialize()
  {
    context = this;
    instance = this;
    prefs = new AppDataStore(this);
    tagList = new ArrayList<String>();
    dataList = new JSONArray();
    dataManager = new LoginHelper(context);
    accountHelper = new CouponManager(context);
    sessionTool = new DeviceInfo(context);
    // Display width in pixels, later handed to FragmentHome.newInstance.
    screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    dataTool = new AppDownloader(context);
    SmileyParser.init(context);
    postManager = SmileyParser.getInstance();
    menuView = new MenuPopup(context);
    // With no network only the retry layout is shown; its click handler gets this activity, and no
    // start message is posted.
    if (!DeviceInfo.isNetworkAvailable(this))
    {
      setContentView(R.layout.include_loading);
      View netWorkView = findViewById(R.id.txt_error);
      netWorkView.setOnClickListener(new StartClickListener(this));
      return;
    }
    // A path ending in "null" is treated as missing external storage; the storage layout is shown
    // and start-up stops.
    if (DeviceInfo.getExternalPath().endsWith("null"))
    {
      setContentView(R.layout.include_sdcard);
      return;
    }
    extras = getIntent().getExtras();
    // A notification launch marks the lead flag as shown before the check below, so such launches
    // always post stateOn.
    if (extras != null && extras.containsKey("sdk_opone"))
      prefs.setLeadShown(true);
    // prefs was just assigned, so the branch depends only on isLeadShown.
    if (prefs != null && prefs.isLeadShown())
      postMessage(stateOn);
    else
      postMessage(stateOff);
  };

  /**
   * One shared listener for all four tab views; it receives this activity to switch tabs.
   */
  private View.OnClickListener tabClickListener = new StartTabClickListener(
      this);
}
