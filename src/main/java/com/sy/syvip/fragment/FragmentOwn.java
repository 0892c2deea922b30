/*
 * Drives the member tab: a header with user details and a four-page ViewPager with tab labels.
 * onCreateView reads an optional "vip" argument and starts the loader. It publishes itself in the
 * static instance, allocates tabViews, and starts OwnUserInfoLoader on a new thread. The init and
 * refresh methods then build the views, and UI changes are posted with runOnUiThread. Other reload
 * work is handed to runnables on new threads. userInfo is shared by the background loaders and the
 * screen updates; setUserInfo and loadUserInfo replace it.
 */
package com.sy.syvip.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.scroll.TabSelectListener;
import com.sy.syvip.scroll.ViewPagerTab;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.view.CustomViewPager;
import com.sy.syvip.view.vip.EventListView;
import com.sy.syvip.view.vip.ProductListView;
import com.sy.syvip.view.vip.VipView;
import com.sy.syvip.view.vip.WalletView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOwn extends Fragment {
    private View rootView;
    AppDataStore configManager;
    LoginHelper dataManager;
    AnimationDrawable loadingAnimation;
    RelativeLayout loadingLayout;
    private ImageView loadingImage;
    TextView nicknameView,coinView, pointsView, levelView;
    ImageView settingsButton;
    VipView settingsView;
    RelativeLayout vipLayout, userLayout;
    ProgressBar progressBar;
    JSONArray vipArray;

    private ViewPagerTab tabBar;
    TextView[] tabViews;
    private List<View> pageViews;

    WalletView zoneView;
    ProductListView historyView;
    EventListView vipView;
    ViewPager viewPager;
    JSONObject userInfo, vipInfo;
    /**
     * -1 means no "vip" argument was given; any other value makes initTabs open the last page.
     */
    int vipIndex = -1;
    private QuanziPager pagerAdapter;
    private TabSelectListener pageChangeListener = new TabScrollListener(this);
    View.OnClickListener clickListener = new OwnClickListener(this);
    /**
     * Reassigned in every onCreateView, so it points at the most recently created view.
     */
    public static FragmentOwn instance;
    public static FragmentOwn newInstance() {
        return new FragmentOwn();
    }

    /**
     * Expects all four tabViews to be filled. The chosen index gets the tab_sel colour and the
     * rest get opaque black; for example, selectTab(2) colours only txt_vip.
     */
    void selectTab(int index) {
        for (int i = 0; i < 4; i++) {
            if (i == index) {
                tabViews[i].setTextColor(getActivity().getResources().getColor(R.color.tab_sel));
            }else {
                tabViews[i].setTextColor(0xff000000);
            }
        }
    }
    public static int currentTab;

    private void loadUserData() {
        new Thread(new OwnUserInfoLoader(this)).start();
    }

    final void refreshUi() {
        // Skipped when detached so a finished background load can't reach a missing activity.
        if (getActivity() != null) getActivity().runOnUiThread(new HideLoadingRunnable(this));
    }


    /**
     * Needs rootView from onCreateView. It ends by posting OwnInfoUpdater, so the text fields fill
     * in after the current UI work.
     */
    final void initUserViews() {
        userLayout = (RelativeLayout) rootView.findViewById(R.id.txt_nickname);
        userLayout.setOnClickListener(clickListener);
        settingsButton = (ImageView) rootView.findViewById(R.id.image_setting);
        settingsButton.setOnClickListener(clickListener);
        nicknameView = (TextView) rootView.findViewById(R.id.txt_phone);
        vipLayout = (RelativeLayout) rootView.findViewById(R.id.layout_vip);
        vipLayout.setOnClickListener(clickListener);
        levelView = (TextView) rootView.findViewById(R.id.txt_vip_level);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        coinView = (TextView) rootView.findViewById(R.id.txt_vip_coin);
        pointsView = (TextView) rootView.findViewById(R.id.ad_bonus);
        refreshUserViews();
    }

    final void refreshUserViews() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new OwnInfoUpdater(this));
        }
    }
    /**
     * Needs tabViews from onCreateView. A weight-1, zero-width image is added to the tab bar. The
     * page order is WalletView, EventListView, ProductListView, then VipView, and a page's index
     * is its position in pageViews. vipArray must already be loaded, because WalletView receives
     * it at construction.
     */
    final void initTabs() {
        tabBar = (ViewPagerTab) rootView.findViewById(R.id.my_tab);
        tabBar.setTabSelectListener(pageChangeListener);
        ImageView id = new ImageView(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        id.setBackgroundResource(R.drawable.ic_tab_selector);
        id.setLayoutParams(param);
        tabBar.addView(id);
        tabViews[0] = (TextView) rootView.findViewById(R.id.txt_zone);
        tabViews[1] = (TextView) rootView.findViewById(R.id.txt_history);
        tabViews[2] = (TextView) rootView.findViewById(R.id.txt_vip);
        tabViews[3] = (TextView) rootView.findViewById(R.id.txt_profile);

        tabViews[0].setOnClickListener(clickListener);
        tabViews[1].setOnClickListener(clickListener);
        tabViews[2].setOnClickListener(clickListener);
        tabViews[3].setOnClickListener(clickListener);

        selectTab(0);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
        pageViews = new ArrayList<View>();
        zoneView = new WalletView(getActivity(), vipArray);
        vipView = new EventListView(getActivity());
        historyView = new ProductListView(getActivity());
        settingsView = new VipView(getActivity());
        pageViews.add(zoneView);
        pageViews.add(vipView);
        pageViews.add(historyView);
        pageViews.add(settingsView);

        pagerAdapter = new QuanziPager(pageViews);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setViewPager(viewPager);

        // True for every value except -1, so any "vip" argument opens page 3, the VipView.
        if (vipIndex != -1 || vipIndex == 100) {
            viewPager.setCurrentItem(3);
        }
    }


    /**
     * Holds at most the single path from the latest activity result.
     */
    List<String> filePaths;

    private void uploadFiles() {
        new Thread(new NickNameUpdater(this)).start();
    }

    final void loadUserInfo () {
        // AvatarLoader is posted to the UI thread, while the config is read on the calling thread.
        // If StartActivity.instance is null, userInfo stays as it was.
        getActivity().runOnUiThread(new AvatarLoader(this));
        if (StartActivity.instance != null) {
            userInfo = StartActivity.instance.loadConfig();
        }
    }

    public void setUserInfo(JSONObject userInfo) {
        // The balance refresh runs before the new info is stored and shown.
        if (zoneView != null) zoneView.refreshBalance();
        this.userInfo = userInfo;
        refreshUserViews();
    }
    public void reloadData(boolean netChanged) {
        new Thread(new OwnRefreshRunnable(this, netChanged)).start();
    }

    public void pauseZoneView() {
        if (zoneView != null) zoneView.refreshBalance();
    }

    public void loadVipData() {
        new Thread(new DataRefresher(this)).start();
    }

    public void loadHistoryData() {
        new Thread(new OwnPostLoadRunnable(this)).start();
    }

    public void loadSettingsData() {
        new Thread(new OwnQueryRunnable(this)).start();
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that carries data triggers an upload; requestCode and resultCode are not
        // checked. The list is reused and cleared, so it holds just the new path before
        // NickNameUpdater starts.
        if (data != null) {
            String filepath = data.getExtras().getString("filepath");
            if (filePaths == null) filePaths = new ArrayList<>();
            else filePaths.clear();
            filePaths.add(filepath);
            uploadFiles();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("vip"))
        {
            vipIndex = bundle.getInt("vip");
        }

        // Inflated without a parent, so the root's layout_ attributes are not applied.
        rootView = inflater.inflate(R.layout.main_layout_member, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(
                R.id.refresh_fragment_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_anim);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();// 返回用于这个ImageView的动画（Drawable），如果撒有设置就返回null
        loadingAnimation.setOneShot(false);//设置动画循环播放
        loadingAnimation.start(); // 开始动画播放
        // Set before the activity check, so the static reference exists even when this returns
        // early.
        instance = this;
        tabViews = new TextView[4];
        // When detached, the view is returned without helpers or the user-info load.
        if (getActivity() == null) return rootView;
        configManager = new AppDataStore(getActivity());
        dataManager = new LoginHelper(getActivity());
        loadUserData();
        return rootView;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // These views only exist after initTabs, hence the null checks.
        if (historyView != null) historyView.stopLoading();
        if (settingsView != null) settingsView.stopLoading();
        if (vipView != null) vipView.stopLoading();
    }
}
