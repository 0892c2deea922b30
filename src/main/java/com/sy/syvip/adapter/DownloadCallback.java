/*
 * On completion, relabels the row's button as downloading and calls handleDownload with startNow
 * true, so the app is listed and started at once.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

final class DownloadCallback implements VoidCallback {
    final AppDownloadClickListener outer;

    DownloadCallback(AppDownloadClickListener listener) {
        outer = listener;
    }

    @Override
    public void onDone() {
        outer.holder.action.setText(R.string.current_download);
        outer.outer.handleDownload(outer.app, outer.appId, true);
    }
}
