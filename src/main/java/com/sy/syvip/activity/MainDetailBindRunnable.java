/*
 * Binds loaded game data to the detail page: related games and their rank row, one inflated
 * screenshot view per entry in tagArray, icon, favourite mark, text fields, VIP price, and finally
 * the download button state. The state is chosen from the download queue, the action API, the
 * install flag and whether the APK file exists, and written to both statusText and actionState for
 * the click listener. Any exception shows the no-network layout. In every path except the offline
 * return, the loading animation is stopped and the loading layout hidden.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.PendingAppQueue;

class MainDetailBindRunnable implements Runnable {
    final MainDetailActivity activity;

    MainDetailBindRunnable(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        try {
            // Offline, the page shows the no-network layout and returns before the teardown at the
            // end, so the loading layout is left as it is.
            if (!DeviceInfo.isNetworkAvailable(activity)) {
                activity.noNetLayout.setVisibility(View.VISIBLE);
                activity.noNetLayout.setOnClickListener(null);
                return;
            }
            activity.detailAdapter.setItems(activity.relatedGames);
            // The rank row needs more than three related games, e.g. 3 hides it and 4 shows it.
            if (activity.relatedGames != null && activity.relatedGames.length() > 3) {
                activity.rankLayout.setVisibility(View.VISIBLE);
            } else {
                activity.rankLayout.setVisibility(View.GONE);
            }
            if (activity.tagArray != null && activity.tagArray.length() != 0) {
                int tagLen = activity.tagArray.length();
                activity.dividerViews = new View[tagLen];
                activity.starImages = new ImageView[tagLen];
                // Each screenshot tap listener captures its own index, so the viewer opens at that
                // image.
                for (int counter = 0; counter < tagLen; counter++) {
                    activity.dividerViews[counter] = LayoutInflater.from(activity).inflate(R.layout.hot_block_layout, null);
                    activity.starImages[counter] = (ImageView) activity.dividerViews[counter].findViewById(R.id.star_image);
                    activity.starImages[counter].setOnClickListener(new ScreenshotClickListener(this, counter));
                    activity.infoLayout.addView(activity.dividerViews[counter]);
                    if (activity.tagArray.get(counter).toString() != null && activity.tagArray.get(counter).toString().length() != 0) {
                        // Entries are relative paths appended to StartActivity.noticeData; an
                        // empty entry gets the not-found image directly instead of a request.
                        Picasso.with(activity).load(StartActivity.noticeData + activity.tagArray.get(counter).toString()).placeholder(R.drawable.notfound_image).error(R.drawable.notfound_image).into(activity.starImages[counter]);
                    } else {
                        activity.starImages[counter].setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.notfound_image));
                    }
                }
            }
            // An empty or null icon path clears the icon instead of loading noticeData alone.
            if (activity.gameIconUrl == null || activity.gameIconUrl.length() == 0) {
                activity.iconImage.setImageBitmap(null);
            } else {
                Picasso.with(activity).load(StartActivity.noticeData + activity.gameIconUrl).fit().into(activity.iconImage);
            }
            // Same rule as CollectIconRunnable: the icon is filled only when the game is collected
            // and userId is non-empty.
            if (activity.gameJson.getBoolean("iscollect") && StartActivity.userId != null && StartActivity.userId.length() != 0) {
                activity.favImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.isfav_icon));
            } else {
                activity.favImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.notfav_icon));
            }
            activity.gameName = activity.gameJson.getString("name");
            activity.gameDesc = activity.gameJson.getString("description");
            activity.nameText.setText(activity.gameName);
            activity.updateText.setText(activity.gameJson.getString("size") + " | " + activity.gameJson.getString("type_name"));
            activity.descText.setText(activity.gameDesc);
            activity.countText.setText(activity.gameJson.getString("new_server"));
            activity.descLayout.setBackgroundResource(R.drawable.border_tag_layout);
            // The price key depends on the user's VIP level, e.g. getVip() returning 2 reads
            // "vip2"; that value fills the vip_price format.
            String vipTxt = activity.gameJson.getString("vip" + activity.downloadApi.getVip());
            String formatTxt = String.format(activity.getResources().getString(R.string.vip_price), vipTxt);
            activity.tagText.setText(formatTxt);
            activity.bannerLayout.setOnClickListener(activity.clickListener);
            // The game being downloaded right now delegates to updateGameInfo; every other game
            // gets a state from the checks below.
            if (StartActivity.downloadingGameId == activity.gameId) {
                activity.updateGameInfo();
            } else {
                activity.giftLayout.setVisibility(View.GONE);
                activity.statusText.setVisibility(View.VISIBLE);
                // Checked in order: queued gives 7; known to actionApi gives 3 if the APK exists,
                // else 1; installed gives 2; APK present gives 3; otherwise 5, download.
                if (PendingAppQueue.hasAppId(activity.gameId)) {
                    activity.statusText.setText(R.string.watinginqueue);
                    activity.actionState = 7;
                } else {
                    if (activity.actionApi.hasId(activity.gameId)) {
                        // APK presence is looked up by the id string from gameJson, not by the
                        // numeric gameId.
                        if (AppUtils.isApkDownloaded(activity.gameJson.getString("id"))) {
                            activity.statusText.setText(R.string.install_game);
                            activity.actionState = 3;
                        } else {
                            activity.statusText.setText(R.string.downloading);
                            activity.actionState = 1;
                        }
                    } else {
                        if (activity.gameJson.getBoolean("isinstall")) {
                            activity.statusText.setText(R.string.launch_game);
                            activity.actionState = 2;
                        } else {
                            if (AppUtils.isApkDownloaded(activity.gameJson.getString("id"))) {
                                activity.statusText.setText(R.string.install_game);
                                activity.actionState = 3;
                            } else {
                                activity.statusText.setText(R.string.download_game);
                                activity.actionState = 5;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing JSON key or a null gameJson, shows the no-network
            // layout and still falls through to the teardown.
            e.printStackTrace();
            activity.noNetLayout.setVisibility(View.VISIBLE);
        }
        if (activity.loadingAnim != null) {
            activity.loadingAnim.stop();
            activity.loadingAnim = null;
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
