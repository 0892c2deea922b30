package com.sy.syvip.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SeachResultActivity activity;

    SearchEditorActionListener(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    /**
     * Consumes every editor action, whatever its id: it runs startSearch and hides the soft
     * keyboard. Returning true suppresses the default action.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.activity.startSearch();
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(textView.getWindowToken(), 0);
        return true;
    }
}
