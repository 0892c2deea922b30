/*
 * Puts the sign button into its signed state: swaps in the signed background and removes the click
 * listener so further taps do nothing.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;

class SignButtonDisabler implements Runnable {

    final SignActivity activity;


    SignButtonDisabler(SignActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        this.activity.signButton.setBackgroundResource(R.drawable.bk_signed);
        this.activity.signButton.setOnClickListener(null);
    }
}
