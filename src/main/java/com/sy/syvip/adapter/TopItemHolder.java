/*
 * Keeps the underlined text view of one top item row for reuse through the row's tag.
 */
package com.sy.syvip.adapter;

import android.widget.TextView;

class TopItemHolder {
    TopItemHolder(TopItemAdapter adapter) {
        this.adapter = adapter;
    }

    final TopItemAdapter adapter;

    public TextView text;
}
