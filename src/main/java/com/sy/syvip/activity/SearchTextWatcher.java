/*
 * Attached to SeachResultActivity's search input. Only afterTextChanged does any work; the other
 * two callbacks are empty.
 */
package com.sy.syvip.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Asks for suggestions while typing: each non-empty text goes to search(), whose answer fills the
 * dropdown.
 */
class SearchTextWatcher implements TextWatcher {
    final SeachResultActivity activity;

    SearchTextWatcher(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit that leaves text, including every keystroke, makes one call. Clearing the
        // field makes no call to search.
        if (s.length() > 0) {
            this.activity.search(s.toString());
        }
    }
}
