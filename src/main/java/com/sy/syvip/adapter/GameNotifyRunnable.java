/*
 * Tells the sign-game adapter that its data changed, so its list redraws.
 */
package com.sy.syvip.adapter;

class GameNotifyRunnable implements Runnable {
    final SignGameAdapter adapter;
    GameNotifyRunnable(SignGameAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
