/*
 * Fills the account info screen once user data has arrived. It stops the loading animation, looks
 * up the editable views, wires the nickname watcher and the shared click listener, then copies
 * nickname, mobile, sex and avatar from response.uinfo into them. Any JSON error aborts the rest
 * of the filling, so fields after the failing one keep their previous contents; a null response or
 * a missing "uinfo" leaves all of them unfilled.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.transform.CircleTransform;

/**
 * 账号信息界面
 * 绑定数据
 */
class InfoBindRunnable implements Runnable {

    final InfoActivity outer;

    InfoBindRunnable(InfoActivity activity) {
        outer = activity;
    }

    @Override
    public void run() {
        if (outer.loadingAnimation != null) {
            outer.loadingAnimation.stop();
            outer.loadingAnimation = null;
        }
        outer.loadingLayout.setVisibility(View.GONE);
        outer.avatarImage = (ImageView) outer.findViewById(R.id.avatar_image);
        outer.nickNameInput = (EditText) outer.findViewById(R.id.nickname_input);
        outer.nickNameInput.addTextChangedListener(new NickNameWatcher(this));
        outer.mobileText = (TextView) outer.findViewById(R.id.mobile_text);
        outer.sexText = (TextView) outer.findViewById(R.id.sex_text);
        outer.avatarLayout = (RelativeLayout) outer.findViewById(R.id.avatar_layout);
        outer.dialogLayout = (RelativeLayout) outer.findViewById(R.id.dialog_layout);
        // Both layouts share the activity's click listener, which tells them apart by comparing
        // the clicked view with these fields.
        outer.avatarLayout.setOnClickListener(outer.clickListener);
        outer.dialogLayout.setOnClickListener(outer.clickListener);
        try {
            outer.userInfo = outer.response.getJSONObject("uinfo");
            if (outer.userInfo.has("nick_name")) {
                // A missing key and the literal text "null" both yield an empty field; the same
                // rule is used for mobile below.
                if (outer.userInfo.getString("nick_name") == null || "null".equals(outer.userInfo.getString("nick_name"))) {
                    outer.nickNameInput.setText("");
                } else {
                    outer.nickNameInput.setText(outer.userInfo.getString("nick_name"));
                }
            } else {
                outer.nickNameInput.setText("");
            }
            // Places the cursor after the loaded nickname, e.g. at index 4 for a four-character
            // name.
            outer.nickNameInput.setSelection(outer.nickNameInput.length());
            if (outer.userInfo.has("mobile")) {
                if (outer.userInfo.getString("mobile") == null || "null".equals(outer.userInfo.getString("mobile"))) {
                    outer.mobileText.setText("");
                } else {
                    outer.mobileText.setText(outer.userInfo.getString("mobile"));
                }
            } else {
                outer.mobileText.setText("");
            }
            // Sex defaults to male when absent or "null". Otherwise 1 means male and every other
            // number, such as 2 or 0, means female. A non-numeric value makes getInt throw and
            // skips the avatar.
            if (!outer.userInfo.has("sex") || "null".equals(outer.userInfo.getString("sex"))) {
                outer.sexText.setText(R.string.sex_male);
            } else {
                if (outer.userInfo.getInt("sex") == 1) {
                    outer.sexText.setText(R.string.sex_male);
                } else {
                    outer.sexText.setText(R.string.sex_female);
                }
            }
            if (outer.userInfo.has("icon") && !"null".equals(outer.userInfo.getString("icon")) && outer.userInfo.getString("icon") != null) {
                // The icon field is a path relative to the image host in response.url.img, drawn
                // through a circular crop.
                String hostUrl = outer.response.getJSONObject("url").getString("img");
                Picasso.with(outer).load(hostUrl + outer.userInfo.getString("icon")).transform(new CircleTransform()).fit().into(outer.avatarImage);
            } else {
                // Without an icon the bundled default head image is shown, uncropped.
                Picasso.with(outer).load(R.drawable.head).fit().into(outer.avatarImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
