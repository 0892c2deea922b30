/*
 * Backs a comment list: each row shows the commenter's round avatar, name, relative time, VIP
 * level, floor, content with smileys and up to three images, followed by a block of replies.
 * setItems copies the comments and builds per-position reply state plus a pool of ten TextViews
 * per comment, which addReplyViews fills with styled text from buildCommentText. bindReplies reads
 * a comment's replies from ShipinDetailActivity.replyCache and decides how many to show, and
 * ReplyExpandClickListener and ReplyMoreClickListener change the per-position state and re-fill
 * the same pool. Tapping a reply or the user button passes ids and a nick name on to
 * ShipinDetailActivity.instance or to the adapter's listener.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.ShipinDetailActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.ThreeStringCallback;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.transform.CircleTransform;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {

    /**
     * Prefix for avatar and image paths; ReplyMoreClickListener also hands it to the full-thread
     * activity.
     */
    String baseUrl;

    Context context;

    private JSONArray items;

    /**
     * Receives id, u_id and nick_name when a commenter's user button is tapped; when it is null,
     * those taps do nothing.
     */
    ThreeStringCallback listener;

    /**
     * Per position, for threads of 11 or more replies: 0 shows three replies and 1 shows ten;
     * ReplyMoreClickListener moves the state from 0 to 1.
     */
    int[] replyStates;

    /**
     * Scratch fields written by each buildCommentText call; they hold the last reply built and are
     * not kept per row.
     */
    private String content;

    private String nickName;

    private String replyNickName;

    private String replyText;

    private String addTime;

    /**
     * Holds ten TextViews per comment position, created in setItems and refilled by addReplyViews,
     * so at most ten pooled views exist for any row.
     */
    private TextView[][] replyViews;

    /**
     * Per position, for threads of 4 to 10 replies: set to true once the user has expanded them in
     * place, so rebinding keeps all of them shown.
     */
    boolean[] expanded;

    public CommentAdapter(Context context, String baseUrl, ThreeStringCallback callback) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.listener = callback;
    }

    /**
     * Builds one reply line as "nick:content time", or as "nick回复replyNick:content time" when the
     * reply answers someone, with separate nickname, content and time spans. Returns null if a key
     * is missing, which leaves the TextView empty.
     */
    private SpannableString buildCommentText(JSONObject reply) {
        SpannableString result = null;
        try {
            this.nickName = reply.getString("nick_name");
            this.replyNickName = reply.getString("reply_nick_name");
            this.content = reply.getString("content");
            this.addTime = AppUtils.formatRelativeTime(reply.getString("addtime"));
            // The literal text "null", null or an empty value counts as having no reply target.
            if(("null".equals(this.replyNickName)) || (this.replyNickName == null) || (this.replyNickName.length() == 0)) {
                // E.g. nick Ann, content hi and time 1m give "Ann:hi 1m" (length 9): the nickname
                // span covers "Ann:" (0 to 4), content runs 4 to 6, and time runs 7 to 9, skipping
                // the space.
                this.replyText = this.nickName + ":" + this.content + " " + this.addTime;
                result = new SpannableString(this.replyText);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_nickname_appearance), 0, this.nickName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_content_appearance), this.nickName.length() + 1,
                        this.replyText.length() - this.addTime.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_time_appearance),
                        this.replyText.length() - this.addTime.length(),
                        this.replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // E.g. Ann replying to Bob with hi at 1m gives "Ann回复Bob:hi 1m" (length 14): Ann
                // spans 0 to 3 in nickname style, 回复 spans 3 to 5 in content style, "Bob:" spans 5
                // to 9 in nickname style, hi spans 9 to 11, and 1m spans 12 to 14.
                this.replyText = this.nickName + "回复" + this.replyNickName + ":" + this.content +
                        " " + this.addTime;
                result = new SpannableString(this.replyText);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_nickname_appearance), 0, this.nickName.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_content_appearance), this.nickName.length(),
                        this.nickName.length() + 2,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_nickname_appearance), this.nickName.length() + 2,
                        this.nickName.length() + 3 + this.replyNickName.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_content_appearance),
                        this.replyText.length() - this.addTime.length() -
                                this.content.length() - 1,
                        this.replyText.length() - this.addTime.length() - 1,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new TextAppearanceSpan(this.context,
                                R.style.reply_time_appearance),
                        this.replyText.length() - this.addTime.length(),
                        this.replyText.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    // Up to 3 replies are shown at once, up to 10 expand in place, more open the full thread.
    private void bindReplies(LinearLayout layout, TextView moreView, int position, int commentId, JSONObject comment) {
        try {
            // Clears the replies that a previous binding of this recycled row added, before any
            // branch refills it.
            layout.removeAllViews();
            // Replies come only from the cache keyed by comment id; a comment with no entry, a
            // reply_num of zero, no replys array or an empty array hides both the reply block and
            // the more label.
            if(ShipinDetailActivity.replyCache.indexOfKey(commentId) >= 0) {
                JSONObject cached = ShipinDetailActivity.replyCache.get(commentId);
                int replyCount = cached.getInt("reply_num");
                JSONArray replies;
                if((replyCount > 0) && (cached.has("replys"))) {
                    replies = cached.getJSONArray("replys");
                    if((replies != null) && (replies.length() != 0)) {
                        layout.setVisibility(View.VISIBLE);
                        // A reply_num below 4 shows every entry of the array.
                        if(replyCount < 4) {
                            this.addReplyViews(layout, replies, replies.length(), position);
                            moreView.setVisibility(View.GONE);
                        } else if(replyCount < 11) {
                            // For 4 to 10 replies, the first three are shown with a label counting
                            // the rest of the array, e.g. 7 entries give 更多4条回复; once expanded,
                            // all stay shown.
                            if(this.expanded[position]) {
                                this.addReplyViews(layout, replies, replies.length(), position);
                                moreView.setVisibility(View.GONE);
                            } else {
                                this.addReplyViews(layout, replies, 3, position);
                                moreView.setText("更多" + (replies.length() - 3) + "条回复");
                                moreView.setVisibility(View.VISIBLE);
                                moreView.setOnClickListener(new ReplyExpandClickListener(this,
                                        layout, replies,
                                        position, moreView));
                            }
                        } else {
                            // For 11 or more replies the label counts from reply_num, not from the
                            // array: with 25, state 0 shows three and says 22 more, and state 1
                            // shows ten and says 15 more; the listener either advances the state
                            // or opens the full thread.
                            moreView.setVisibility(View.VISIBLE);
                            if(this.replyStates[position] == 0) {
                                this.addReplyViews(layout, replies, 3, position);
                                moreView.setText("更多" + (replyCount - 3) + "条回复");
                            } else {
                                if(this.replyStates[position] == 1) {
                                    this.addReplyViews(layout, replies, 10, position);
                                    moreView.setText("更多" + (replyCount - 10) + "条回复");
                                }

                            }

                            moreView.setOnClickListener(new ReplyMoreClickListener(this, position,
                                    comment, layout, replies, moreView,
                                    replyCount));
                        }
                    } else {
                        moreView.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                    }

                    return;
                } else {
                    moreView.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    return;
                }
            } else {
                moreView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                return;
            }
        } catch(Exception ex) {
            // Any failure, including a row index past the pooled views, hides the reply block.
            ex.printStackTrace();
            moreView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Fills layout with the first count replies, reusing the pooled TextViews for position so
     * repeated binds create no new views; each view gets its styled text and a listener that
     * reports the reply to ShipinDetailActivity. Every caller clears the layout first, because the
     * pooled views may already be its children and a view can have only one parent.
     */
    final void addReplyViews(LinearLayout layout, JSONArray replies, int count, int position) {
        int index = 0;
        while (index < count) {
            try {
                // Each entry is re-parsed from its text; a JSONException, from a bad entry or from
                // an index past the array's end, ends the loop and keeps the views already added.
                JSONObject reply = new JSONObject(replies.getString(index));
                this.replyViews[position][index].setText(this.buildCommentText(reply));
                this.replyViews[position][index].setOnClickListener(new CommentReplyClickListener(this,
                        reply));
                layout.addView(this.replyViews[position][index]);
                ++index;
                continue;
            } catch(JSONException ex) {
                ex.printStackTrace();
            }

            return;
        }
    }

    /**
     * Shows the view and loads baseUrl plus url into it, or hides the view for an empty or null
     * path, so recycled rows don't keep a stale image.
     */
    private void loadImage(String url, ImageView imageView) {
        if((url != null) && (url.length() != 0)) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(this.context).load(this.baseUrl + url).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts notifyDataSetChanged to the UI thread; the context must be an Activity.
     */
    public void refreshOnUiThread() {
        ((Activity) context).runOnUiThread(new CommentRefreshRunnable(this));
    }

    /**
     * Copies array by round-tripping its text; a null array leaves the current items and
     * per-position arrays as they were, and a parse failure sets items to null.
     */
    public void setItems(JSONArray array) {
        if(array != null) {
            try {
                this.items = new JSONArray(array.toString());
            } catch(Exception ex) {
                ex.printStackTrace();
                this.items = null;
            }
        }

        // Per-position state is rebuilt only for a non-empty list, so each new list starts with
        // three replies shown and nothing expanded; an empty list keeps the previous arrays.
        if((this.items != null) && (this.items.length() != 0)) {
            this.replyStates = new int[this.items.length()];
            this.expanded = new boolean[this.items.length()];
            int[] dimensions = new int[]{this.items.length(), 10};
            // Same as new TextView[n][10]; each cell is then filled with a fresh TextView on this
            // context.
            this.replyViews = (TextView[][]) Array.newInstance(TextView.class, dimensions);
            int row;
            for(row = 0; row < this.items.length(); ++row) {
                for(int column = 0; column < 10; ++column) {
                    this.replyViews[row][column] = new TextView(this.context);
                }
            }
        }
        ((Activity) context).runOnUiThread(new CommentNotifyRunnable(this));
    }

    @Override
    public int getCount() {
        // A null items counts as empty.
        int count = this.items == null ? 0 : this.items.length();

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from items by position, so no item object or stable id is offered.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder in
        // the tag.
        if(convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_comment_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.user_name);
            holder.addTime = (TextView) convertView.findViewById(R.id.issue_date);
            holder.vip = (TextView) convertView.findViewById(R.id.user_vip);
            holder.floor = (TextView) convertView.findViewById(R.id.user_floor);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.userButton = (ImageView) convertView.findViewById(R.id.user_button);
            holder.image1 = (ImageView) convertView.findViewById(R.id.comment_image_1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.comment_image_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.comment_image_3);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
            holder.replyText = (TextView) convertView.findViewById(R.id.reply_text_view);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // A missing key or wrong type throws and is only logged, so the later fields of this row
        // keep whatever the recycled view showed.
        try {
            JSONObject commentJson = this.items.getJSONObject(position);
            String icon = commentJson.getString("icon");
            // The avatar loads from baseUrl plus icon and is cropped round by CircleTransform; an
            // empty icon clears it.
            if((icon != null) && (icon.length() != 0)) {
                Picasso.with(this.context).load(this.baseUrl + icon).transform(new
                        CircleTransform()).fit().into(holder.avatar);
            } else {
                holder.avatar.setImageBitmap(null);
            }

            holder.nickName.setText(commentJson.getString("nick_name"));
            holder.addTime.setText(AppUtils.formatRelativeTime(commentJson.getString("addtime")));
            holder.vip.setText("VIP" + commentJson.getString("vip"));
            holder.floor.setText(commentJson.getString("floor") + "楼");
            // Empty content hides the text view; otherwise the text passes through
            // StartActivity.postManager.addSmileys before display.
            if(commentJson.getString("content").length() == 0) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                CharSequence contentText = StartActivity.postManager.addSmileys(commentJson.getString("content"));
                holder.content.setText(contentText);
            }

            loadImage(commentJson.getString("image"), holder.image1);

            loadImage(commentJson.getString("image2"), holder.image2);

            loadImage(commentJson.getString("image3"), holder.image3);
            // The user button reports this comment's id, u_id and nick_name to the adapter's
            // listener.
            holder.userButton.setOnClickListener(new CommentUserClickListener(this, commentJson));
            // Replies are bound last, keyed into the reply cache by the comment's numeric id.
            this.bindReplies(holder.replyLayout, holder.replyText, position,
                    commentJson.getInt("id"), commentJson);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }


}
