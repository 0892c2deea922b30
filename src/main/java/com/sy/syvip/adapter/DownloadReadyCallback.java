/*
 * Completes a list row's download once the helper's dialog finishes: sets the row's label to
 * downloading and starts the game now through updateCollect with true.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

class DownloadReadyCallback implements VoidCallback {
    DownloadReadyCallback(DownloadClickListener listener) {
        this.listener = listener;
    }

    final DownloadClickListener listener;

    @Override
    public void onDone() {
        this.listener.holder.actionText.setText(R.string.downloading);
        this.listener.adapter.updateCollect(this.listener.item,
                this.listener.id, true);
    }
}
