/*
 * Dispatches clicks on the video detail screen by comparing the clicked view with the activity's
 * views. Like and comment actions need a user id whenever StartActivity exists; without one they
 * show a toast and call reloadAccount. The comment button depends on panelState: 1 opens a
 * CountdownTimer dialog whose result goes to ScoreAddCallback, and 2 sends a reply or a comment.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CountdownTimer;
import com.sy.syvip.tool.DebugLog;

class VideoDetailClickListener implements View.OnClickListener {
    final ShipinDetailActivity activity;

    VideoDetailClickListener(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.bottomLayout) {
            this.activity.finish();
        } else if (view == this.activity.likeLayout) {
            if (StartActivity.instance == null || StartActivity.userId != null) {
                // Once LikeDoneCallback has set isLiked, further taps do nothing.
                if (!this.activity.isLiked) {
                    this.activity.checkLikeStatus();
                }
            } else {
                AppUtils.showToast(this.activity, R.string.wxlogin_unlogin_msg);
                StartActivity.instance.reloadAccount();
            }
        } else if (view == this.activity.emojiButtonLayout) {
            DebugLog.log("点击输入框" + this.activity.panelState);
            // Any panelState other than 2 hides the input panel; in state 2 the tap is ignored.
            if (this.activity.panelState != 2) {
                this.activity.hideInputPanel();
            }
        } else if (view == this.activity.commentButtonLayout) {
            if (StartActivity.instance == null || StartActivity.userId != null) {
                if (this.activity.panelState == 1) {
                    try {
                        // A dialog that is still showing is cancelled and dropped first, so one
                        // CountdownTimer is open at a time.
                        if (this.activity.countdownTimer != null && this.activity.countdownTimer.isShowing()) {
                            this.activity.countdownTimer.cancel();
                            this.activity.countdownTimer = null;
                        }
                        // If videoInfo lacks "u_id" or is null, this throws, and the catch shows
                        // the JSON error toast.
                        this.activity.countdownTimer = new CountdownTimer(this.activity, this.activity.videoInfo.getString("u_id"), this.activity.videoId, new ScoreAddCallback(this));
                        this.activity.countdownTimer.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(this.activity, R.string.share_json_error);
                    }
                } else if (this.activity.panelState == 2) {
                    if (this.activity.isReplying) {
                        this.activity.submitReply();
                    } else {
                        this.activity.sendComment();
                    }
                }
            } else {
                AppUtils.showToast(this.activity, R.string.wxlogin_unlogin_msg);
                StartActivity.instance.reloadAccount();
            }
        } else if (view == this.activity.shareImage) {
            this.activity.showInputView();
        } else if (view == this.activity.favoriteImage) {
            this.activity.showEmojiPanel();
        }
    }
}
