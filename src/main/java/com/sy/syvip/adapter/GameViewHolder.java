/*
 * Holds the four views of one game row, so GameListAdapter.getView looks them up once per inflated
 * row and reuses them through the view's tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView topicsText;
    public TextView introText;
    final GameListAdapter adapter;

    GameViewHolder(GameListAdapter gameListAdapter) {
        adapter = gameListAdapter;
    }
}
