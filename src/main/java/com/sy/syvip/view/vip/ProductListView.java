/*
 * Lists games page by page. reload shows a login prompt or the cached list, or it calls
 * showLoading, whose ProductFetchRunnable thread loads the current page and posts
 * ProductUpdateRunnable to the UI thread. Pulling up runs ProductLoadMoreTask, which moves page
 * forward and appends to items. The adapter, the helper classes, updateAdapter and markInstalled
 * share items, while fetched holds only the latest page and decides whether paging goes on.
 */
package com.sy.syvip.view.vip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.adapter.GameCardAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.LoginHelper;

import org.json.JSONArray;

/**
 * Custom view listing games, loaded page by page
 */
public class ProductListView extends LinearLayout implements RefreshDelegate {
    /**
     * Holds the most recently constructed view.
     */
    public static ProductListView instance;
    Context context;
    GameCardAdapter adapter;
    LoginHelper dataLoader;
    private View rootView;
    private ListView listView;
    BGARefreshLayout refreshLayout;
    RelativeLayout emptyLayout;
    ImageView loadingIcon;
    TextView emptyText;
    AnimationDrawable loadingAnimation;
    private AdapterView.OnItemClickListener itemClickListener = new ProductClickListener(this);
    /**
     * Page number for loadHomeList, starting at 1. Only ProductLoadMoreTask increases it, and
     * reload never resets it.
     */
    int page;
    JSONArray items;
    /**
     * Holds the latest page only, and a null or empty page ends paging in ProductLoadMoreTask.
     */
    JSONArray fetched;

    public ProductListView(Context context) {
        super(context);
        this.context = context;
        dataLoader = new LoginHelper(context);
        instance = this;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_my_products, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(rootView);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_page_status);
        loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading_status);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        emptyText.setVisibility(GONE);

        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.srv_coupon);
        refreshLayout.setRefreshViewHolder(new RefreshAnimator(context, true));
        refreshLayout.b(false);
        refreshLayout.setDelegate(this);
        listView = (ListView) rootView.findViewById(R.id.lv_coupon);
        listView.setDividerHeight(0);

        adapter = new GameCardAdapter(context);
        listView.setAdapter(adapter);
        // Without this, the field's default of 0 would be the first page requested.
        page = 1;
        listView.setOnItemClickListener(itemClickListener);
    }

    public void reload() {
        if (StartActivity.userId == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.need_login);
        } else if (items != null && items.length() != 0) {
            showItems();
        } else {
            showLoading();
        }
    }

    @Override
    public void onRefreshBegin(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
        // The task's onPostExecute calls finishLoadMore on the same layout.
        new ProductLoadMoreTask(this, 1).execute();
        return true;
    }

    public void showLoading() {
        emptyLayout.setVisibility(View.VISIBLE);
        // It also hides emptyText, so an earlier login prompt does not stay on screen.
        loadingIcon.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // The icon's drawable must be an AnimationDrawable, or this cast throws, and
        // setOneShot(false) keeps it looping until it is stopped.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        new Thread(new ProductFetchRunnable(this)).start();
    }

    /**
     * Context must be an Activity for this cast.
     */
    public void showItems() {
        ((Activity) context).runOnUiThread(new ProductUpdateRunnable(this));
    }

    public void updateAdapter() {
        // The current list goes to annotateInstallState, and its result replaces items.
        items = dataLoader.annotateInstallState(items);
        adapter.setItems(items);
    }

    /**
     * Sets "isinstall" on each game according to whether its "p_name" package is installed. A game
     * that fails is skipped, and the others are still marked.
     */
    public void markInstalled() {
        // With no list yet, nothing is marked and the adapter is left as it is.
        if (items == null) {
            return;
        }
        int count = items.length();
        for (int i = 0; i < count; i++) {
            try {
                boolean isInstalled = AppUtils.isInstalled(context, items.getJSONObject(i).getString("p_name"));
                if (isInstalled) {
                    items.getJSONObject(i).put("isinstall", true);
                } else
                    items.getJSONObject(i).put("isinstall", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same items array goes back to the adapter after its objects were edited in place.
        adapter.setItems(items);
    }

    public void stopLoading() {
        // Clearing the field lets ProductUpdateRunnable's null check skip a second stop.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
