/*
 * Handles detail-page messages on the looper of the thread that created it. Message 1 polls
 * download progress, 2 resets the progress text, and 5 updates the game's state after a download
 * change. Message 5 also refreshes one list page chosen by pageState, plus the home list.
 */
package com.sy.syvip.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.view.vip.ProductListView;

import java.io.File;

class MainDetailHandler extends Handler {

    /**
     * 外部的activity对象
     */
    final MainDetailActivity activity;

    MainDetailHandler(MainDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Polls every 2 s while downloadingGameId is not -1. An exception before the reschedule ends
            // the loop.
            case 1:
                // 每2秒刷新一次下载进度
                try {
                    if (StartActivity.downloadingGameId != -1) {
                        // With no cached download info yet, only the next poll is scheduled and
                        // the progress bar is left unchanged.
                        if (StartActivity.jsonCache == null) {

                            if (activity.handler != null) {
                                activity.handler.sendEmptyMessageDelayed(1, 2000);
                            }
                            break;
                        }
                        // Progress is shown only when the cached download is this page's game;
                        // otherwise polling continues without touching the UI.
                        if (StartActivity.jsonCache.getInt("id") == activity.gameId) {
                            File file = new File(StartActivity.jsonCache.getString("path"));
                            // Both sizes are reduced to kilobytes before the ratio, e.g. 512000
                            // bytes written of 1024000 gives 500 / 1000 * 100 = 50, shown as 50%.
                            float current = AppUtils.getFileSize(file) / 1024;
                            float total = StartActivity.jsonCache.getInt("length") / 1024;
                            float percent = current / total * 100;
                            // The percent is truncated to an int for both the bar and the label,
                            // so 49.9 shows as 49.
                            activity.progressBar.setProgress((int) percent);
                            activity.actionText.setText((int) percent + "%");
                        }

                        if (activity.handler != null) {
                            activity.handler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                // MainDetailCallback sends this before it applies the next game action.
                activity.actionText.setText("0%");
                break;
            case 5: {
                // Message 5: if this game is downloadingGameId, its info is updated; otherwise it is
                // marked as queued (state 7).
                if (StartActivity.downloadingGameId == activity.gameId) {
                    activity.updateGameInfo();
                } else {
                    activity.giftLayout.setVisibility(View.GONE);
                    activity.statusText.setVisibility(View.VISIBLE);
                    activity.statusText.setText(R.string.watinginqueue);
                    activity.actionState = 7;
                }
                // pageState selects which list page is refreshed: 11 collect list, 9 product list,
                // 7 search results, 4 download manager, 18 VIP games. Any other value refreshes
                // none of them.
                if (MainDetailActivity.pageState == 11) {
                    if (MyCollectActivity.instance != null) {
                        MyCollectActivity.instance.reloadSorted();
                    }
                } else if (MainDetailActivity.pageState == 9) {
                    if (ProductListView.instance != null) {
                        ProductListView.instance.updateAdapter();
                    }
                } else if (MainDetailActivity.pageState == 7) {
                    if (SeachResultActivity.instance != null) {
                        SeachResultActivity.instance.processResults();
                    }
                } else if (MainDetailActivity.pageState == 4) {
                    if (DownManagerActivity.instance != null) {
                        DownManagerActivity.instance.updateFromStore();
                    }
                } else if (MainDetailActivity.pageState == 18) {
                    if (VipGameActivity.instance != null) {
                        VipGameActivity.instance.updateButtonState();
                    }
                }
                // The home list is refreshed on every message 5, whatever pageState is.
                if (StartActivity.instance != null) {
                    StartActivity.instance.refreshHomeList();
                }
            }
            break;
            default:
                break;
        }

    }
}
