/*
 * Shows the activities tab: a banner-headed, pull-to-refresh list whose rows come from a paged API
 * response. onCreateView creates the ApiClient and AppDataStore, then checks the network. When it
 * is available, initRefreshAndLoad wires the list and starts HuodongLoadedRunnable on a new
 * thread. loadDataList fetches one page synchronously and keeps the data array and image URL.
 * initViews builds the adapter from that URL, so it must run after loadDataList. An optional
 * "jsonstep" argument opens a web page or a detail screen once the list is set up.
 */
package com.sy.syvip.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.activity.HuodongDetailActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipWebActivity;
import com.sy.syvip.adapter.ActivityListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.view.AutomView;
import com.seldalio.main.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHuodong extends Fragment implements RefreshDelegate {
    private View rootView;
    AppDataStore configManager;
    AnimationDrawable loadingAnimation;
    RelativeLayout loadingLayout;
    private ImageView loadingImage;
    BGARefreshLayout refreshLayout;
    private ListView listView;
    ActivityListAdapter huodongAdapter;
    private AutomView bannerView;
    /**
     * huodongList is what initViews gives the adapter; dataList holds the last page parsed by
     * loadDataList.
     */
    JSONArray huodongList;
    JSONArray dataList;
    ImageView headerImage;
    RelativeLayout bannerLayout;
    private ApiClient apiClient;

    private RelativeLayout emptyLayout;


    int page = 1;
    /**
     * Read from the response's "url.img". The adapter receives this string when it is built, so
     * reassigning the field later doesn't change what the existing adapter holds.
     */
    private String imageUrl;
    private AdapterView.OnItemClickListener itemClickListener = new HuodongItemClickListener(this);
    private View.OnClickListener clickListener = new HuodongClickListener(this);
    /**
     * Returns a fragment with no arguments; any "jsonstep" has to be added by the caller.
     */
    public static FragmentHuodong newInstance() {
        return new FragmentHuodong();
    }
    /**
     * A "gototype" of 1 opens VipWebActivity with state 2 and the "eventurl". A "gototype" of 2
     * opens HuodongDetailActivity, passing "postid" as "topid"; for example,
     * {"gototype":2,"postid":"15"} sends topid "15". Any other value opens nothing, and parse
     * errors are only printed.
     */
    private void openDetail(String stepJson) {
        DebugLog.log("stepHdDetail==" + stepJson);
        JSONObject stepHdDetail;
        try {
            stepHdDetail = null;
            if (stepJson != null) stepHdDetail = new JSONObject(stepJson);
            if (stepHdDetail.getInt("gototype") == 1) {
                // 打开链接
                Intent webIntent = new Intent(getActivity(), VipWebActivity.class);
                webIntent.putExtra("state", 2);
                webIntent.putExtra("responseURL", stepHdDetail.getString("eventurl"));
                startActivity(webIntent);
            } else if (stepHdDetail.getInt("gototype") == 2) {
                Intent hdIntent = new Intent(getActivity(), HuodongDetailActivity.class);
                hdIntent.putExtra("topid", stepHdDetail.getString("postid"));
                getActivity().startActivity(hdIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void initRefreshAndLoad()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();// 返回用于这个ImageView的动画（Drawable），如果撒有设置就返回null
        loadingAnimation.setOneShot(false);//设置动画循环播放
        loadingAnimation.start(); // 开始动画播放
        // The loader is already running at this point. When detached, the list wiring and the
        // loading thread are both skipped.
        if( getActivity() == null) return;
        try {
            refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.rl_modulename_refresh);
            RefreshAnimator  refreshViewHolder_B = new RefreshAnimator(getActivity(), true);
            refreshLayout.setRefreshViewHolder(refreshViewHolder_B);
            refreshLayout.setDelegate(this);
            listView = (ListView) rootView.findViewById(R.id.listview);
            listView.setDividerHeight(0);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Started only after the list is wired, so the work it hands back can use listView.
        new Thread(new HuodongLoadedRunnable(this)).start();
    }
    final void refreshUi() {
        // Skipped when detached, so a late finish doesn't touch a missing activity.
        if (getActivity() != null) getActivity().runOnUiThread(new HuodongStopAnimRunnable(this));
    }

    /**
     * A blocking network call, so it belongs on a worker thread. The fields change only when
     * "code" is "0000". Any other code, or a null response, keeps the previous dataList and
     * imageUrl. An exception clears dataList but leaves imageUrl as it was.
     */
    final void loadDataList() {
        try {
            String resp = apiClient.getActivityList(page);
            if (resp != null) {
                JSONObject huodongRoot  =   new JSONObject(resp);
                if ("0000".equals(huodongRoot.getString("code"))) {
                    dataList = huodongRoot.getJSONArray("data");
                    imageUrl =  huodongRoot.getJSONObject("url").getString("img");
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            dataList = null;
        }
    }

    /**
     * Needs listView from initRefreshAndLoad and imageUrl from loadDataList. Only the banner is
     * added as a header, and it is added before setAdapter. The page is reset to 1.
     */
    final void initViews() {
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.open_search);
        bannerLayout.setOnClickListener(clickListener);
        headerImage = (ImageView) rootView.findViewById(R.id.image_banner_close);
        if (StartActivity.menuView != null) updateLoadingState(StartActivity.menuView.hasNewMessages());

        listView.setDividerHeight(0);
        page = 1;
        huodongAdapter = new ActivityListAdapter(getActivity(), imageUrl);
        bannerView = new AutomView(getActivity(), 1);

        listView.addHeaderView(bannerView);
        listView.setAdapter(huodongAdapter);

        huodongAdapter.setData(huodongList);
        listView.setOnItemClickListener(itemClickListener);

        Bundle bundle = getArguments();
        // The detail screen opens after the list is built, so the list is already in place behind
        // it.
        if (bundle != null) {
            if (bundle.containsKey("jsonstep")) openDetail(bundle.getString("jsonstep"));
        }
    }


    @Override
    public void onRefreshBegin(BGARefreshLayout refreshLayout) {
        // Mode 2 is used for refresh and mode 1 for load-more.
        new HuodongLoadTask(this, 2).execute();
    }

    public void updateLoadingState(final boolean isLoading) {
        // Posts to the UI thread so worker threads can call it, but an activity must be attached.
        getActivity().runOnUiThread(new HuodongBannerRunnable(this, isLoading));
    }

    public void startBanner() {
        if (bannerView != null) bannerView.startScroll();
    }

    @Override
    public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
        new HuodongLoadTask(this, 1).execute();
        return true;
    }

    public void stopBanner() {
        if (bannerView != null) bannerView.stopScroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiClient = new ApiClient(getActivity());
        configManager = new AppDataStore(getActivity());
        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_huodong, null);
        emptyLayout= (RelativeLayout) rootView.findViewById(R.id.layout_refresh_nodata);
        emptyLayout.setOnClickListener(null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.refresh_fragment_loading);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_anim);

        // Offline shows the empty layout and hides the loader; nothing is loaded.
        if (!ToastUtils.isNetworkAvailable(getActivity())) {
            emptyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            initRefreshAndLoad();
        }
        return rootView;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the looping loader and drops the reference, since the animation never ends on its
        // own.
        if (loadingAnimation != null){
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // The banner scrolls only while the tab is visible.
        super.onHiddenChanged(hidden);
        if (hidden)
        {
            stopBanner();
        }else {
            startBanner();
        }
    }
}
