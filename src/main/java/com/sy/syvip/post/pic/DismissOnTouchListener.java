/*
 * Touch interceptor set by BasePopupWindow: it closes the popup on a touch outside it and consumes
 * that event, passing every other touch on.
 */
package com.sy.syvip.post.pic;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

    final BasePopupWindow popup;

    DismissOnTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        } else
            return false;
    }
}
