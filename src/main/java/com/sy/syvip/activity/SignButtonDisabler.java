package com.sy.syvip.activity;

class SignButtonDisabler implements Runnable {

    final SignActivity activity;


    SignButtonDisabler(SignActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        this.activity.signButton.setBackgroundResource(2130837566);
        // With the listener removed, further taps on the restyled button do nothing.
        this.activity.signButton.setOnClickListener(null);
    }
}
