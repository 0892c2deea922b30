/*
 * Builds the home tab: a search bar with suggestions, a list with a banner header and a second
 * header, and pull-to-refresh paging. newInstance stores the width and the list's JSON text in the
 * arguments, and initData reads them back into homeList and tmpList. onCreateView checks the
 * network. When it is available, initRefreshAndLoad shows the loader, wires the refresh layout and
 * list, and starts HomeRefreshRunnable on a new thread. Background work returns to the screen
 * through refreshUi and the other runOnUiThread helpers. Install and collect updates edit the JSON
 * entries of homeList in place, then hand the same array to the adapter again.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.SeachResultActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.adapter.HomeListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.HttpRequester;
import com.sy.syvip.tool.LoginHelper;
import com.sy.syvip.view.AutomView;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FragmentHome extends Fragment implements RefreshDelegate {
    private View rootView;
    /**
     * Page number passed to loadAppList; setupList resets it to 1.
     */
    int page = 1;
    private int width;
    private LoginHelper dataManager;
    CollectCache favoriteManager;
    AppDataStore configManager;
    AnimationDrawable loadingAnimation;
    RelativeLayout loadingLayout;
    private ImageView loadingImage;
    AutoCompleteTextView searchText;
    ImageView clearButton, closeButton;
    RelativeLayout searchLayout;
    String searchKeyword;
    ArrayAdapter<String> searchAdapter;
    private HttpRequester apiClient;
    List<String> searchHistory;
    BGARefreshLayout refreshLayout;
    private ListView listView;
    HomeListAdapter homeAdapter;
    private AutomView bannerView;
    private View headerLayout;
    /**
     * homeList is the array the adapter shows, and the update methods edit it in place. tmpList
     * receives each page from loadHomeData. initData points both at the same parsed array.
     */
    JSONArray homeList, tmpList;
    private RelativeLayout emptyLayout;


    /**
     * A JSONArray can't go into a Bundle, so its text is stored instead. A null list stores a null
     * string, which initData treats as "no list given".
     */
    public static FragmentHome newInstance(int width, JSONArray innerList) {
        FragmentHome homeFragment = new FragmentHome();
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putString("json", innerList == null ? null : innerList.toString());
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Created once at field initialisation; clickListener is shared by the clear button and the
     * search layout.
     */
    private TextView.OnEditorActionListener editorActionListener = new HomeSearchActionListener(this);
    private View.OnClickListener clickListener = new HomeClickListener(this);

    /**
     * Returns at once; the suggestions arrive later in HomeResultCallback. apiClient only exists
     * after initData has run.
     */
    void loadSearchSuggestions(String keyword) {
        apiClient.requestAsync(keyword, new HomeResultCallback(this));
    }
    /**
     * Blocks while page `page` is loaded into tmpList, so it belongs on a worker thread; homeList
     * is left untouched here. Passing true also requests the banner.
     */
    void loadHomeData(boolean flag) {
        tmpList = dataManager.loadAppList(page, 0, null);
        DebugLog.log("tmpHomelist==" + tmpList);
        if (flag)
        {
            dataManager.loadBanner();
        }
    }

    // 初始化刷新
    private void initRefreshAndLoad()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        // Assumes the image's drawable is a frame animation. setOneShot(false) keeps it looping
        // until something stops it.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.rl_modulename_refresh);
        RefreshAnimator viewHolder = new RefreshAnimator(getActivity(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.setDelegate(this);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setDividerHeight(0);
        // Loading runs on a plain thread; its results come back to the screen through refreshUi.
        new Thread(new HomeRefreshRunnable(this)).start();
    }

    /**
     * Returns early when detached because every helper needs a Context. If the "json" argument
     * fails to parse, both lists become null. If the bundle exists but has no "json" text, the
     * lists keep their current values.
     */
    final void initData() {
        if (getActivity() == null) return;
        try {
            dataManager = new LoginHelper(getActivity());
            favoriteManager = new CollectCache(getActivity());
            configManager = new AppDataStore(getActivity());

            searchHistory = new ArrayList<String>();
            apiClient = new HttpRequester();

            Bundle bundle = getArguments();
            if (bundle != null) {
                width = bundle.getInt("width");
                String innerJson = bundle.getString("json");
                if (innerJson != null) {
                    try {
                        homeList = new JSONArray(innerJson);
                        tmpList = homeList;
                    } catch (Exception e) {
                        e.printStackTrace();
                        tmpList = null;
                        homeList = null;
                    }
                }
            } else {
                tmpList = null;
                homeList = null;
            }
        } catch (Exception ex) {
            // Any failure here is only printed, so later fields may be left unset.
            ex.printStackTrace();
        }
    }
    final void refreshUi() {
        // Does nothing once detached, so a late background finish can't reach a missing activity.
        if (getActivity() != null) getActivity().runOnUiThread(new HomeLoadedRunnable(this));
    }

    final void initSearchBar() {
        searchText = (AutoCompleteTextView) rootView.findViewById(R.id.search_text);
        searchText.setHint(R.string.search_hint);
        // A threshold of 1 lets suggestions appear after the first typed character.
        searchText.setThreshold(1);
        searchText.setOnEditorActionListener(editorActionListener);
        searchText.setOnItemClickListener(new HomeSearchItemClickListener(this));
        searchText.addTextChangedListener(new HomeTextWatcher(this));
        clearButton = (ImageView) rootView.findViewById(R.id.clear);
        clearButton.setOnClickListener(clickListener);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.open_search);
        searchLayout.setOnClickListener(clickListener);
        closeButton = (ImageView) rootView.findViewById(R.id.image_banner_close);

        // StartActivity.menuView is static and may still be null; when it is, the banner state is
        // simply not updated.
        if (StartActivity.menuView != null) {
            updateLoadingState(StartActivity.menuView.hasNewMessages());
        }
    }

    /**
     * Needs listView from initRefreshAndLoad and width from initData. Both headers are added
     * before setAdapter, banner first. Item click positions therefore count these two header rows.
     */
    final void setupList() {
        page = 1;
        homeAdapter = new HomeListAdapter(getActivity(), width);
        bannerView = new AutomView(getActivity(), 1);
        listView.addHeaderView(bannerView);
        headerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.game_list_header_view, null);
        listView.addHeaderView(headerLayout);
        listView.setAdapter(homeAdapter);
        homeAdapter.setItems(homeList);
        listView.setOnItemClickListener(itemClickListener);
    }

    final void openSearchResult() {
// 打开搜索结果
        Intent searchIntent = new Intent(getActivity(), SeachResultActivity.class);
        searchIntent.putExtra("name", searchText.getText().toString());
        searchIntent.putExtra("type", -1);
        startActivity(searchIntent);
        searchText.setText("");
        searchText.setHint(R.string.search_hint);
        MobclickAgent.onEvent(getActivity(), "7");
    }
    private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

    public void refreshAdapter() {
        if (homeAdapter != null) {
            homeAdapter.reload();
        }
    }

    /*
    * 更新安装状态
     */
    public void updateInstallState(int position) {
        // The position only selects which DownInfoStore record to remove. After that, every
        // entry's "isinstall" is recomputed from its "p_name"; an entry that throws is skipped by
        // the per-item catch, and the loop goes on.
        new DownInfoStore(getActivity()).removeById(position);
        if(homeList != null ) {
            int len =  homeList.length();
            for(int index = 0; index < len; index ++) {
                try {
                    if (AppUtils.isInstalled(getActivity(), homeList.getJSONObject(index).getString("p_name"))) {
                        homeList.getJSONObject(index).put("isinstall", true);
                    } else {
                        homeList.getJSONObject(index).put("isinstall", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (homeAdapter != null) {
            homeAdapter.setItems(homeList);
        }
    }

    public void updateCollectState(int position, boolean b) {
        try {
            // An empty or null list, or a missing adapter, changes nothing. An out-of-range
            // position throws and is caught below.
            if (homeList == null || homeList.length() == 0) return;
            if (homeAdapter != null)  {
                homeList.getJSONObject(position).put("iscollect", b);
                homeAdapter.setItems(homeList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshBegin(BGARefreshLayout refreshLayout) {
        // Mode 2 is used for pull-to-refresh and mode 1 for load-more.
        new HomeLoadTask(this, 2).execute();
    }

    public void updateList(JSONArray newList) {
        if (homeAdapter != null) {
            homeAdapter.setItems(newList);
        }
    }

    public void updateLoadingState(final boolean isLoading) {
        // Posts to the UI thread, so it can be called from worker threads, but it needs an
        // attached activity.
        getActivity().runOnUiThread(new HomeBannerRunnable(this, isLoading));
    }

    public void loadInBackground() {
        new Thread(new HomeCollectRunnable(this)).start();
    }

    @Override
    public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
        new HomeLoadTask(this, 1).execute();
        MobclickAgent.onEvent(getActivity(), "21");
        return true;
    }

    public void refreshCollectList() {
        if (homeList != null && homeAdapter != null) {
            // The returned array replaces homeList, so later in-place edits apply to that new
            // array.
            homeList = dataManager.annotateInstallState(homeList);
            homeAdapter.setItems(homeList);
        }
    }

    public void startBanner() {
        // bannerView is null until setupList has run.
        if (bannerView != null) bannerView.startScroll();

    }

    public void stopBanner() {
        if (bannerView != null) bannerView.stopScroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.main_home_fragment, container, false);
        emptyLayout= (RelativeLayout) rootView.findViewById(R.id.layout_refresh_nodata);
        // A null listener still marks the view clickable, so taps on the empty layout stop there
        // instead of reaching views beneath it.
        emptyLayout.setOnClickListener(null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.refresh_fragment_loading);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_anim);
        if (getActivity() != null) {
            // Offline: the empty layout is shown, the loader is hidden, and no loading or refresh
            // wiring happens.
            if (!ToastUtils.isNetworkAvailable(getActivity())) {
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.GONE);
                initRefreshAndLoad();
            }
        }
        return rootView;
    }
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // The banner scrolls only while this fragment is shown through show/hide transactions.
        super.onHiddenChanged(hidden);
        if (hidden)
        {
            stopBanner();
        }else {
            startBanner();
        }
    }
}
