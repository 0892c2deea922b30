/*
 * Edits the user's profile. onCreate wires the back and action buttons to InfoClickListener. When
 * the network is up, startLoading shows the spinner and runs InfoLoadRunnable on a new thread, and
 * refreshUi binds results on the UI thread through InfoBindRunnable. A bottom dialog offers two
 * options, and refreshSex shows the choice held in sexType. submit checks the nickname, shows a
 * progress dialog and runs InfoSubmitRunnable on a new thread, while a picture result with request
 * code 3 replaces the single stored path and redraws it through InfoImageRunnable.
 */
package com.sy.syvip.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.seldalio.main.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoActivity extends BaseActivity {
    int state = 1;
    JSONObject infoData;
    JSONObject extraData;
    ApiClient dataHelper;
    RelativeLayout backLayout;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;
    RelativeLayout loadingLayout;
    AnimationDrawable loadingAnimation;
    TextView titleText;
    TextView hintText;
    ImageView avatarImage;
    TextView actionButton;
    EditText nickNameInput;
    TextView mobileText;
    TextView sexText;
    RelativeLayout avatarLayout;
    RelativeLayout dialogLayout;
    /**
     * 1 and 2 select the first and second option in refreshSex; any other value selects neither.
     */
    int sexType;
    JSONObject userInfo;
    JSONObject response;
    /**
     * Holds at most one path, because onActivityResult clears it before adding.
     */
    List<String> imagePaths;
    ProgressDialog progressDialog;

    private RelativeLayout noNetworkLayout;
    private ImageView loadingImage;

    final void submit() {
        // A missing or empty nickname shows a toast and starts no thread.
        if (nickNameInput == null || nickNameInput.getText().length() == 0) {
            AppUtils.showToast(InfoActivity.this, R.string.id_input);
            return;
        } else {
            // A dialog left from an earlier submit is cancelled so two never stack.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // The last argument makes the dialog non-cancelable, so Back cannot close it.
            progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.id_submit_loading), false,
                    false);
        }
        // The request runs off the UI thread.
        new Thread(new InfoSubmitRunnable(this)).start();
    }
    /*按钮点击*/
    View.OnClickListener clickListener = new InfoClickListener(this);
    private Dialog optionDialog;
    private View optionView;
    TextView maleLayout;
    TextView femaleLayout;
    /**
     * Builds a fresh bottom-aligned dialog each time, after closing any earlier one. The dialog is
     * shown before its content view is set, and the two options reuse the photo picker layout's
     * camera and album entries.
     */
    final void showOptions() {
        dismissOptions();
        optionDialog = new Dialog(this, R.style.custom_dialog);
        Window window = optionDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        optionDialog.show();

        optionView = LayoutInflater.from(this).inflate(R.layout.item_photo_picker, null);
        maleLayout = (TextView) optionView.findViewById(R.id.identify_option_camera);
        femaleLayout = (TextView) optionView.findViewById(R.id.identify_option_album);

        maleLayout.setOnClickListener(clickListener);
        femaleLayout.setOnClickListener(clickListener);

        optionDialog.setContentView(optionView);
    }
    final void dismissOptions() {
        // A dialog that exists but is not showing is left in place and not nulled.
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
            optionDialog = null;
        }
    }
    /** Marks the chosen sex and closes the chooser. */
    final void refreshSex() {
        // Needs showOptions to have run first, because maleLayout and femaleLayout are only found
        // there.
        maleLayout.setSelected(sexType == 1);
        femaleLayout.setSelected(sexType == 2);
        dismissOptions();
    }
    private void updateImage() {
        runOnUiThread(new InfoImageRunnable(this));
    }
    public void startLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        new Thread(new InfoLoadRunnable(this)).start();
    }

    public void refreshUi() {
        runOnUiThread(new InfoBindRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored; request code 3 expects extras holding a "filepath" string.
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == 3 && data != null) {
            String filePath = data.getExtras().getString("filepath");
            imagePaths.clear();
            imagePaths.add(filePath);
            updateImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        imagePaths = new ArrayList<String>();
        dataHelper = new ApiClient(this);

        /*返回按钮*/
        backLayout = (RelativeLayout) findViewById(R.id.detail_top_back);
        backLayout.setOnClickListener(clickListener);
        actionButton = (TextView) findViewById(R.id.info_action_button);
        actionButton.setOnClickListener(clickListener);


        /*内容载入部分*/
        noNetworkLayout = (RelativeLayout) findViewById(R.id.tip_no_net_layout);
        noNetworkLayout.setOnClickListener(null);


        loadingLayout = (RelativeLayout) findViewById(R.id.loading_content_layout);
        loadingImage = (ImageView) findViewById(R.id.loading_content_icon);

        // Without a network, only the no-network layout shows and nothing loads.
        if (!ToastUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            startLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the option dialog and stops the looping animation when the screen goes away.
        dismissOptions();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume for Umeng session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
