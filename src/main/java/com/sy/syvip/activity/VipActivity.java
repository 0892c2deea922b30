/*
 * Shows VIP levels in a gallery with price and status text for the chosen level. onCreate picks
 * the starting level from the "vip" extra or the stored user level and starts the loading
 * animation. It wires one click listener to the buy area, the action button and the arrows, then
 * starts VipDataLoader on a new thread. Results return through updateUi, which posts VipUiUpdater
 * to the main thread, and refreshVipView redraws status, price and arrows for currentVip.
 * Package-private fields are reachable by those helper classes in this package.
 */
package com.sy.syvip.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.adapter.VipLevelAdapter;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.view.VipCustomGallery;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity {
    AnimationDrawable loadingAnimation;
    RelativeLayout loadingLayout;
    RelativeLayout buyLayout;
    JSONArray vipList;
    int currentVip;
    JSONObject priceInfo;
    JSONArray vipArray;
    TextView vipButton;
    private AppDataStore userStore;
    private ImageView loadingImage;
    /**
     * Set in onCreate and never cleared here, so it refers to the latest VipActivity created.
     */
    public static VipActivity instance;
    private TextView titleView;
    private TextView statusView;
    TextView priceView;
    TextView levelView;
    ImageView prevButton;
    ImageView nextButton;
    VipCustomGallery gallery; // GalleryView
    VipLevelAdapter galleryAdapter; // Gallery适配器
    /**
     * -1 means no level was passed in the intent.
     */
    private int requestedVip = -1;

    private View.OnClickListener clickListener = new VipClickListener(this);

    private void loadVipData() {
        // Loading runs off the main thread; views are only touched later through updateUi.
        Thread t = new Thread(new VipDataLoader(this));
        t.start();
    }

    final void updateUi() {
        // runOnUiThread lets background loaders call this, since view changes must happen on the
        // main thread.
        runOnUiThread(new VipUiUpdater(this));
    }

    public void refreshVipView() {
        try {
            // Level 1 shows the is-VIP text and an empty price. Any other level shows a price
            // looked up by its number as a string key; for example, currentVip 3 reads
            // priceInfo.getInt("3"). A missing key throws after the status text is set, so the
            // price keeps its old text.
            if (currentVip == 1) {
                statusView.setText(R.string.is_vip);
                priceView.setText("");
            } else {
                statusView.setText(R.string.not_vip);
                priceView.setText("￥" + priceInfo.getInt("" + currentVip));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        levelView.setText("VIP" + currentVip);
        // Position 0 hides the previous arrow, and the last position of vipList hides the next
        // arrow. Any other position shows both. While vipList is still null, only position 0 hides
        // an arrow.
        if(gallery.getSelectedItemPosition()==0){
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }else if(null!=vipList){
            if(gallery.getSelectedItemPosition()==vipList.length()-1){
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            }else{
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }else{
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.myvip);
        if (getIntent().getExtras() != null) {
            // If extras exist but have no "vip" key, getInt returns 0, so level 0 is shown instead
            // of the stored level.
            requestedVip = getIntent().getExtras().getInt("vip");
        }
        MainDetailActivity.isActive = false;
        userStore = new AppDataStore(this);
        if(requestedVip != -1){
            currentVip = requestedVip;
        }else{
            currentVip = userStore.getVip();
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.my_loading_frame);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage = (ImageView) findViewById(R.id.my_loading_image);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        // setOneShot(false) loops the frame animation until it is stopped.
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        buyLayout = (RelativeLayout) findViewById(R.id.my_bottom_layout);
        buyLayout.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.main_topbar_title);
        titleView.setText(R.string.my_vip_title);
        statusView = (TextView) findViewById(R.id.my_vip_status);
        priceView = (TextView) findViewById(R.id.my_vip_star);
        levelView = (TextView) findViewById(R.id.my_vip_level);
        vipButton = (TextView) findViewById(R.id.my_action_button);
        vipButton.setOnClickListener(clickListener);
        prevButton=(ImageView) findViewById(R.id.vip_prev_button);
        nextButton=(ImageView) findViewById(R.id.vip_next_button);
        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        gallery = (VipCustomGallery) findViewById(R.id.vip_gallery);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adapter gets the screen height in pixels from the display metrics.
        galleryAdapter = new VipLevelAdapter(this, dm.heightPixels);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(new VipLevelSelectListener(this));
        // Called last, so every view the loader's UI update touches already exists.
        loadVipData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after stop so later checks see the animation as gone.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume are paired per screen for analytics session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
