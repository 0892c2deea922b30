package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.tool.AppUtils;

class StartClickListener implements View.OnClickListener {

    final StartActivity activity;


    StartClickListener(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        // All start-screen click handling lives in AppUtils.handleStartClick, and the clicked view
        // is ignored.
        AppUtils.handleStartClick(this.activity);
    }
}
