/*
 * Shows wallet amounts from AppDataStore, three entry rows handled by WalletClickListener and a
 * paged CouponAdapter list. reload goes back to page 1, fetches on the calling thread and posts
 * WalletRefreshRunnable. Pulling up runs LoadMoreTask, which calls fetchPage and appends to items.
 * fetched holds the latest page, and a null or empty page ends paging.
 */
package com.sy.syvip.view.vip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.adapter.CouponAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.lvrefresh.library.RefreshAnimator;
import com.sy.syvip.lvrefresh.library.RefreshDelegate;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Custom view for the wallet: two amounts, two entry buttons and a paged list
 */
public class WalletView extends LinearLayout implements RefreshDelegate {

    Context context;
    private ListView listView;
    BGARefreshLayout refreshLayout;
    CouponAdapter adapter;
    private View rootView;
    TextView balanceText, totalText;
    RelativeLayout dsLayout, hbLayout, giftLayout;
    /**
     * Source of both amounts shown: getCoupon fills balanceText and getBalance fills totalText.
     */
    AppDataStore walletData;
    /**
     * Created during field initialization with only this reference, and the layouts it compares
     * against are assigned in initViews.
     */
    private OnClickListener clickListener = new WalletClickListener(this);

    JSONArray items;
    /**
     * Page number for getUserGame, starting at 1. reload resets it and LoadMoreTask increases it.
     */
    int page;


    /**
     * Latest page from fetchPage, which LoadMoreTask reads to decide whether to go on paging.
     */
    JSONArray fetched;

    public WalletView(Context context, JSONArray game) {
        super(context);
        this.context = context;
        this.walletData = new AppDataStore(context);
        if (game != null) {
            try {
                // items and fetched start as the same copied array, so paging can go on when it is
                // non-empty, and a null game leaves both null.
                items = fetched = new JSONArray(game.toString());
            } catch (Exception e) {
                e.printStackTrace();
                items = fetched = null;
            }
        }
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_wallet, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        addView(rootView);
        balanceText = (TextView) rootView.findViewById(R.id.txt_yue);
        totalText = (TextView) rootView.findViewById(R.id.txt_all);
        balanceText.setText("￥" + walletData.getCoupon());
        totalText.setText("￥" + walletData.getBalance());
        //Wallet
        dsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ds);
        hbLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hb);
        dsLayout.setOnClickListener(clickListener);
        hbLayout.setOnClickListener(clickListener);
        giftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_gift);
        giftLayout.setOnClickListener(clickListener);



        //assemble listView
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.srv_coupon);
        refreshLayout.setRefreshViewHolder(new RefreshAnimator(context, true));
        refreshLayout.b(false);
        refreshLayout.setDelegate(this);
        listView = (ListView) rootView.findViewById(R.id.lv_coupon);
        listView.setDividerHeight(0);
        page = 1;
        adapter = new CouponAdapter(context);
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }

    /**
     * When the code is "0000", it parses "data" into fetched. Any other code shows the server's
     * "msg" as a toast and leaves fetched unchanged, and so does a failed request or parse.
     */
    final void fetchPage() {
        try {
            ApiClient c = new ApiClient(context);
            String result = c.getUserGame(page);
            if (result != null) {
                try {
                    JSONObject response = new JSONObject(result);
                    if ("0000".equals(response.getString("code"))) {
                        String dataString = response.getString("data");
                        // Every "[]," is removed before parsing, so [[],{"id":1}] becomes
                        // [{"id":1}].
                        if (dataString.contains("[],"))
                            dataString = dataString.replace("[],", "");
                        fetched = new JSONArray(dataString);
                    } else {
                        AppUtils.showToast(context, response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        // Paging starts again from the first page on each reload.
        page = 1;
        if (StartActivity.userId == null)
            items = fetched = null;
        else {
            // The request runs on whatever thread called reload, and only the widget updates are
            // posted to the UI thread.
            fetchPage();
            items = fetched;
        }
        ((Activity) context).runOnUiThread(new WalletRefreshRunnable(this));
    }

    @Override
    public void onRefreshBegin(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onLoadMoreBegin(BGARefreshLayout refreshLayout) {
        new LoadMoreTask(this, 1).execute();
        return true;
    }

    public void refreshBalance() {
        ((Activity) context).runOnUiThread(new WalletTextRunnable(this));
    }
}
