/*
 * Handles every tap on the game detail page by comparing the clicked view with the activity's
 * fields. The download button acts on actionState, as set by the bind runnable and the state
 * runnables. Banner, favourite and share require a userId; without one they show a login hint and
 * ask StartActivity to reload the account. Favouriting updates gameJson, the local store through
 * gameApi, the collect list on page state 11, and the home page.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 详情页面点击事件
 */
class MainDetailClickListener implements View.OnClickListener  {

    final MainDetailActivity activity;

    MainDetailClickListener(MainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (v == activity.downloadLayout) {
            try {
                DebugLog.log("rlalldown state=="+activity.actionState);

                // States 1 and 5 go to onActionClick, 2 launches the installed package, 3 installs
                // the downloaded APK, and 6 and 7 go to onActionDone. Any other value does
                // nothing.
                if (activity.actionState == 1) {
                    activity.onActionClick();
                } else if (activity.actionState == 2) {
                    AppUtils.launchApp(activity, activity.gameJson.getString("p_name"));
                    MobclickAgent.onEvent(activity, "17");
                } else if (activity.actionState == 3) {
                    // The install is tagged with the page state and game id, e.g. page 11 and game
                    // 42 give "11_42".
                    activity.downloadApi.setInstallPack(activity.gameJson.getString("p_name"), MainDetailActivity.pageState + "_" + activity.gameId);
                    // The APK path joins the external storage path, /syvip/apk/ and the md5 of the
                    // game's id string.
                    AppUtils.installApk(activity, DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe(activity.gameJson.getString("id")));
                } else if (activity.actionState == 5) {
                    activity.onActionClick();
                } else if (activity.actionState == 6 || activity.actionState == 7) {
                    activity.onActionDone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == activity.headerLayout) {
            activity.finish();
        } else if (v == activity.bannerLayout) {
            // Only a null userId counts as logged out here, unlike the icon rules that also treat
            // an empty id as logged out.
            if (StartActivity.userId == null) {
                AppUtils.showToast(activity, R.string.login_hint);
                if (StartActivity.instance != null) {
                    StartActivity.instance.reloadAccount();
                }
            } else {
                Intent intent = new Intent(activity, VipGameActivity.class);
                // Type 2 and the full game JSON are passed to the VIP game screen.
                int type = 2;
                intent.putExtra("type", type);
                intent.putExtra("gameinfo", activity.gameJson.toString());
                activity.startActivity(intent);
                MobclickAgent.onEvent(activity, "10");
            }

        } else if (v == activity.favImage) {
            if (StartActivity.userId == null) {
                AppUtils.showToast(activity, R.string.login_hint);
                if (StartActivity.instance != null) {
                    StartActivity.instance.reloadAccount();
                }
            } else {
                try {
                    // The toggle flips the cached iscollect flag and the icon first, then updates
                    // the store, so the page reflects the change immediately.
                    if (activity.gameJson.getBoolean("iscollect")) {
                        activity.favImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.notfav_icon));
                        activity.gameJson.put("iscollect", false);
                        AppUtils.showToast(activity, "取消收藏");
                        activity.gameApi.removeById(activity.gameId);
                        // On page state 11 the collect list is reloaded from the store so it shows
                        // the change.
                        if (MainDetailActivity.pageState == 11) {
                            if (MyCollectActivity.instance != null) {
                                MyCollectActivity.instance.loadCollectsFromStore();
                            }
                        }
                        if (StartActivity.instance != null) {
                            StartActivity.instance.refreshHome();
                        }
                        MobclickAgent.onEvent(activity, "4");
                    } else {
                        activity.favImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.isfav_icon));
                        activity.gameJson.put("iscollect", true);
                        AppUtils.showToast(activity, "收藏成功");
                        activity.gameApi.add(activity.gameJson);
                        if (MainDetailActivity.pageState == 11) {
                            if (MyCollectActivity.instance != null) {
                                MyCollectActivity.instance.loadCollectsFromStore();
                            }
                        }
                        if (StartActivity.instance != null) {
                            StartActivity.instance.refreshHome();
                        }
                        MobclickAgent.onEvent(activity, "3");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == activity.shareImage) {
            try {
                if (StartActivity.userId == null) {
                    AppUtils.showToast(activity, R.string.login_hint);
                    if (StartActivity.instance != null) {
                        StartActivity.instance.reloadAccount();
                    }
                } else {
                    // Descriptions over 50 characters are cut to 50 plus "...", e.g. 60 characters
                    // become 53. The cut text is written back into gameDesc, so later readers of
                    // that field, including the more button, see it too.
                    if (activity.gameDesc != null && activity.gameDesc.length() > 50) {
                        activity.gameDesc = activity.gameDesc.substring(0, 50) + "...";
                    }
                    // The share link carries the user id as its query parameter, and the trailing
                    // 1 is passed to ShareDialog as is.
                    activity.photoPicker = new ShareDialog(activity, activity.gameName, activity.gameDesc, null, "http://act.share.example/activitys/reward?u_id=" + StartActivity.userId, 1);
                    activity.photoPicker.show();
                }
            } catch (Exception e) {
                DebugLog.log("分享异常");
                e.printStackTrace();
            }

        } else if (v == activity.rankLayout) {
            Intent intent = new Intent(activity, GiftActivity.class);
            intent.putExtra("gameid", activity.gameId);
            activity.startActivity(intent);
        } else if (v == activity.moreLayout) {
            // Expanding lifts the line limit to 100 and hides the more button, so the description
            // cannot be collapsed again from here.
            activity.descText.setMaxLines(100);
            activity.descText.setText(activity.gameDesc);
            activity.moreLayout.setVisibility(View.GONE);
        }

    }
}
