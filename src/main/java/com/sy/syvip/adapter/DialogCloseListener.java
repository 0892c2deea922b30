/*
 * Closes the VIP adapter's dialog, but only for clicks on its closeButton; clicks from any other
 * view are ignored.
 */
package com.sy.syvip.adapter;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final VipLevelAdapter owner;

    DialogCloseListener(VipLevelAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
        if (v == this.owner.closeButton)
            this.owner.dismissDialog();
    }
}
