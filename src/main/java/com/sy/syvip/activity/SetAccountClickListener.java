package com.sy.syvip.activity;

import android.view.View;

class SetAccountClickListener implements View.OnClickListener {
    final SetActivity activity;

    SetAccountClickListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(View view) {
        // cancelButton only closes the dialog. confirmButton closes it and starts the logout on a
        // background thread, and only if StartActivity.instance exists.
        if (view == this.activity.cancelButton) {
            this.activity.dismissDialog();
        } else if (view == this.activity.confirmButton) {
            this.activity.dismissDialog();
            if (StartActivity.instance != null) {
                new Thread(new LogoutRunnable(this)).start();
            }
        }
    }
}
