/*
 * Recomputes the displayed price whenever a checkbox it is attached to changes, whatever the new
 * state.
 */
package com.seldalio.main;

import android.widget.CompoundButton;

class PayCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final XcsPayActivity activity;

    PayCheckChangeListener(XcsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.refreshPriceDisplay();
    }
}
