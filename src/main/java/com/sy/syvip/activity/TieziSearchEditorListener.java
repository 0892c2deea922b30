/*
 * Starts a search on any editor action, then hides the soft keyboard through the input method
 * service.
 */
package com.sy.syvip.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class TieziSearchEditorListener implements TextView.OnEditorActionListener {

    final TieziSeachResultActivity activity;


    TieziSearchEditorListener(TieziSeachResultActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        this.activity.startSearch();
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returns true for every action, so the editor's default handling, such as moving focus,
        // never runs.
        return true;
    }
}
