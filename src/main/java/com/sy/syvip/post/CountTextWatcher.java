/*
 * Reacts to edits of the count field: in packetMode 2 it recomputes the total as amount times
 * count, and in every mode it warns once the count goes over 100, while AmountTextWatcher does the
 * same work for the amount field.
 */
package com.sy.syvip.post;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldalio.main.ToastUtils;

/**
 * Display the amount (display <u>￥0</u>) in the text view while entering.<br>
 */
class CountTextWatcher implements TextWatcher {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    CountTextWatcher(PostViewActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only mode 2 depends on the count; in any other mode the total follows the amount alone,
        // so a count change leaves it untouched.
        if (this.activity.packetMode == 2) {
            if (this.activity.amountEdit.getText().length() > 0 && this.activity.countEdit.getText().length() > 0) {
                // Example: amount "5" and count "3" show ￥15.
                this.activity.totalView.setText("￥" + Integer.valueOf(this.activity.amountEdit.getText().toString()) * Integer
                        .valueOf(this.activity.countEdit.getText().toString()));
            } else {
                this.activity.totalView.setText("￥0");
            }
        }
        if (this.activity.countEdit.getText().length() > 0) {
            // The warning is only a toast; the typed value stays in the field.
            if (Integer.valueOf(this.activity.countEdit.getText().toString()) > 100) {
                ToastUtils.showToast(this.activity, "红包个数不能超过100");
            }
        }
    }

    /**
     * {@inheritDoc}
     * null implement.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * {@inheritDoc}
     * null implement.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
