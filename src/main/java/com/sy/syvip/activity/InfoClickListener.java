/*
 * Routes clicks on the account info screen by comparing the clicked view with the activity's view
 * fields. Back closes the screen, the avatar row opens the picture picker, the dialog row shows
 * options, the action button submits, and the two sex rows set sexType.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.post.pic.PicMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 信息界面点击事件
 */
class InfoClickListener implements View.OnClickListener {

    final InfoActivity activity;

    InfoClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backLayout) {
            activity.finish();
        } else if (v == activity.avatarLayout) {
            Intent intent = new Intent(activity, PicMainActivity.class);
            intent.putExtra("issingle", true);
            // The issingle extra set to true goes to the picker, and request code 3 tags the
            // result that comes back.
            activity.startActivityForResult(intent, 3);
            MobclickAgent.onEvent(activity, "31");
        } else if (v == activity.dialogLayout) {
            activity.showOptions();
        } else if (v == activity.actionButton) {
            activity.submit();
        } else if (v == activity.maleLayout) {
            // Values match the bind step's mapping: 1 is male, 2 female.
            activity.sexType = 1;
            activity.refreshSex();
            activity.sexText.setText(R.string.sex_male);
        } else if (v == activity.femaleLayout) {
            activity.sexType = 2;
            activity.refreshSex();
            activity.sexText.setText(R.string.sex_female);
        }
    }
}
