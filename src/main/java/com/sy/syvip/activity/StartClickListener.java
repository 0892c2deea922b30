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

        // A tap on the no-network text opens the wireless settings; the clicked view is ignored.
        AppUtils.openWirelessSettings(this.activity);
    }
}
