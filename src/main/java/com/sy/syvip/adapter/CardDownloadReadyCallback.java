/*
 * Runs when the download dialog for a game card completes: shows the downloading label on the
 * clicked card and starts that game at once through updateCollect with true.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

class CardDownloadReadyCallback implements VoidCallback {
    CardDownloadReadyCallback(DownloadCardClickListener listener) {
        this.listener = listener;
    }

  final DownloadCardClickListener listener;

  @Override
    public void onDone() {
        this.listener.holder.actionText.setText(R.string.downloading);
        this.listener.adapter.updateCollect(this.listener.item,
                this.listener.id, true);
    }
}
