/*
 * Shows the logged-in user's topics, and reload picks a login prompt, the cached items or a new
 * fetch. showLoading starts a looping animation and an EventFetchRunnable thread, which calls
 * fetchItems and then showItems. showItems posts EventUpdateRunnable to the UI thread to stop the
 * animation and give the adapter items and imageBaseUrl. refreshAsync fetches again on a new
 * thread without the loading screen, and the helper classes read and write the package-private
 * fields directly.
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
import com.sy.syvip.adapter.PostListAdapter;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Custom view for "My QuanZi" page
 */
public class EventListView extends LinearLayout {
    /**
     * Set to the most recently constructed view.
     */
    public static EventListView instance;
    Context context;
    PostListAdapter adapter;
    private View rootView;
    private ListView listView;
    RelativeLayout emptyLayout;
    private ImageView loadingIcon;
    private TextView emptyText;
    AnimationDrawable loadingAnimation;
    private ApiClient dataLoader;
    /**
     * Created during field initialization with only this reference, and it reads items and context
     * when a row is clicked.
     */
    private AdapterView.OnItemClickListener itemClickListener = new EventClickListener(this);
    String imageBaseUrl;
    JSONArray items;

    public EventListView(Context context) {
        super(context);
        this.context = context;
        dataLoader = new ApiClient(context);
        instance = this;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_my_topics, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(rootView);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_topic_status);
        loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading_status);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        emptyText.setVisibility(GONE);

        listView = (ListView) rootView.findViewById(R.id.lv_mytopic);
        listView.setDividerHeight(0);

        //assemble posts
        adapter = new PostListAdapter(context, null);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Only a response whose "code" is "0000" replaces items from "data" and imageBaseUrl from
     * "url"."img". A null result or any other code keeps both earlier values.
     */
    final void fetchItems() {
        try {
            String result = dataLoader.getMyTopics();
            if (result != null) {
                JSONObject data = new JSONObject(result);
                if ("0000".equals(data.getString("code"))) {
                    items = data.getJSONArray("data");
                    imageBaseUrl = data.getJSONObject("url").getString("img");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public void showLoading() {
        emptyLayout.setVisibility(View.VISIBLE);
        // The icon's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        new Thread(new EventFetchRunnable(this)).start();
    }

    /**
     * Context must be an Activity, since the update is posted with runOnUiThread.
     */
    public void showItems() {
        ((Activity) context).runOnUiThread(new EventUpdateRunnable(this));
    }

    public void refreshAsync() {
        new Thread(new EventRefreshRunnable(this)).start();
    }

    /**
     * Clearing the field makes EventUpdateRunnable's null check skip a second stop.
     */
    public void stopLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
