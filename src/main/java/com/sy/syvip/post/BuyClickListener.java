/*
 * Handles the two buttons of the purchase prompt on PostViewActivity: both close the dialog, and
 * the confirm button then opens BuyActivity and records an analytics event.
 */
package com.sy.syvip.post;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.BuyActivity;
import com.umeng.analytics.MobclickAgent;

class BuyClickListener implements View.OnClickListener {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    BuyClickListener(PostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.okButton) {
            // The dialog is dismissed before the new activity starts, so neither branch leaves it
            // open.
            this.activity.dismissDialog();
            Intent intent = new Intent(this.activity, BuyActivity.class);
            intent.putExtra("state", 3);
            this.activity.startActivity(intent);
            MobclickAgent.onEvent(this.activity, "19");
        } else if (view == this.activity.cancelButton) {
            this.activity.dismissDialog();
        }
    }
}
