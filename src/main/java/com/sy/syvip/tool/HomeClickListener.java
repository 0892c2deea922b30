/*
 * Handles clicks in LoginHelper's dialog by view identity: close or cancel only dismiss it, while
 * confirm dismisses it and then calls the stored callback's onDone.
 */
package com.sy.syvip.tool;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final LoginHelper owner;

    HomeClickListener(LoginHelper owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        if ((v == owner.closeImage) || (v == owner.cancelButton)) {
            owner.dismissDialog();
        } else if (v == owner.confirmButton) {
            {
                owner.dismissDialog();
                owner.callback.onDone();
            }
        }
    }
}
