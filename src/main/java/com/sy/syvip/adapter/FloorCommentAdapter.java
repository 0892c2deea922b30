/*
 * List adapter for a post's comments. Each row shows the commenter, floor number, text with
 * smileys, up to three images and a block of inline replies. setComments copies the data and
 * prebuilds per-position reply state, so it must run before getView reaches any position. getView
 * fills a row and calls bindReplies, which reads that comment's cached replies and adds some of
 * the prebuilt TextViews. Expand flags, reply modes and addReplyViews are package-visible for the
 * "more" listeners. Both refresh paths post to the UI thread, so the context must be an Activity.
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
import com.sy.syvip.activity.HuodongDetailActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.ThreeStringCallback;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.transform.CircleTransform;
import com.sy.syvip.transform.TieziTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表适配器，含楼层与回复
 */
public class FloorCommentAdapter extends BaseAdapter{
	
	/**
	 * Private copy of the comment array. null means an empty list.
	 */
	private JSONArray comments;
	/**
	 * Must be an Activity, because refreshList and setComments cast it.
	 */
	Context context;
	/**
	 * Prefix joined with avatar and image paths to form their URLs.
	 */
	String baseUrl;
	/**
	 * Corner radius passed to TieziTransformation for comment images.
	 */
	private int imageRadius;
	ThreeStringCallback replyListener;
	/**
	 * Per comment position: 0 shows 3 inline replies, 1 shows 10. Used only when reply_num is 11
	 * or more.
	 */
	int[] replyModes;
	/**
	 * Per comment position. Set once "more" is tapped on a comment with 4 to 10 replies.
	 */
	boolean[] repliesExpanded;
	/**
	 * Scratch fields, overwritten by every buildCommentText call.
	 */
	private String nickName;
	private String replyNickName;
	private String content;
	private String time;
	private String text;
	/**
	 * Ten reusable TextViews per comment position, so no comment shows more than 10 inline
	 * replies.
	 */
	private TextView[][] replyViews;
	
	public FloorCommentAdapter(Context context, String url, ThreeStringCallback replyListener, int imageRadius){
		this.context = context;
		this.baseUrl = url;
		this.replyListener = replyListener;
		this.imageRadius = imageRadius;
	}
	
	
	/**
	 * Builds "nick:content time", or "nick回复reply:content time", with styled spans. With nick
	 * "Al", content "hi" and time "5m", the text "Al:hi 5m" has length 8 and gets spans 0-3, 3-5
	 * and 6-8. With reply nick "Bo", the text has length 12 and gets spans 0-2, 2-4, 4-7, 7-9 and
	 * 10-12.
	 */
	private SpannableString buildCommentText(JSONObject reply){
		// Stays null when any key is missing, so the reply view then gets null text.
		SpannableString result = null;
		try{
			nickName = reply.getString("nick_name");
			replyNickName = reply.getString("reply_nick_name");
			content = reply.getString("content");
			// The length of the formatted time sets where the time span starts at the end of the
			// text.
			time = AppUtils.formatRelativeTime(reply.getString("addtime"));
			// A reply to oneself, or a reply_nick_name that is empty or the literal "null", uses
			// the plain format.
			if("null".equals(replyNickName)||replyNickName==null||replyNickName.length()==0||replyNickName.equals(nickName)){
				text = nickName+":"+content+" "+time;
				result = new SpannableString(text);
				result.setSpan(new TextAppearanceSpan(context, R.style.ReplyLabelStyle), 0, nickName.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The content span ends one character before the time, so the separating space
				// stays unstyled.
				result.setSpan(new TextAppearanceSpan(context, R.style.ReplyTextStyle), nickName.length()+1, text.length()-time.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result.setSpan(new TextAppearanceSpan(context, R.style.CommentTimeStyle), text.length()-time.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				text = nickName+"回复"+replyNickName+":"+content+" "+time;
				result = new SpannableString(text);
				result.setSpan(new TextAppearanceSpan(context, R.style.ReplyLabelStyle), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result.setSpan(new TextAppearanceSpan(context, R.style.ReplyTextStyle), nickName.length(), nickName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// This span covers the reply nick and the colon after it.
				result.setSpan(new TextAppearanceSpan(context, R.style.ReplyLabelStyle), nickName.length()+2, nickName.length()+3+replyNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The content start is counted back from the end, so it stays correct even when a
				// nick contains a colon.
				result.setSpan(new TextAppearanceSpan(context, R.style.ReplyTextStyle), text.length()-time.length()-content.length()-1, text.length()-time.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result.setSpan(new TextAppearanceSpan(context, R.style.CommentTimeStyle), text.length()-time.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Replies come from HuodongDetailActivity.replyCache keyed by comment id, not from the comment
	 * itself. Under 4 replies all are shown. From 4 to 10, 3 are shown until expanded. From 11 up,
	 * 3 are shown, then 10, then a tap opens the full page.
	 */
	private void bindReplies(LinearLayout layout, TextView moreView, int position, int id, JSONObject comment){
		try{
			// Cleared first, because the layout belongs to a recycled row.
			layout.removeAllViews();
			// A negative index means the cache has no entry for this id, so the row shows no reply
			// area.
			if(HuodongDetailActivity.replyCache.indexOfKey(id)<0){
				moreView.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				return;
			}
			JSONObject content = HuodongDetailActivity.replyCache.get(id);
			// reply_num is the total count and can exceed the cached replys array. The thresholds
			// below use this total.
			int replyNum = content.getInt("reply_num");
			if(replyNum<=0 || !content.has("replys")){
				moreView.setVisibility(View.GONE);
		        layout.setVisibility(View.GONE);
				return;
			}
			JSONArray replies = content.getJSONArray("replys");
			if(replies==null || replies.length()==0){
				moreView.setVisibility(View.GONE);
		        layout.setVisibility(View.GONE);
				return;
			}
			layout.setVisibility(View.VISIBLE);
			if(replyNum<4){
				// Uses the cached array's length rather than replyNum, so every cached entry is
				// shown.
				addReplyViews(layout, replies, replies.length(), position);
				moreView.setVisibility(View.GONE);
			}else if(replyNum<11){
				// Kept per position rather than per view, so the flag outlives row recycling.
				if(repliesExpanded[position]){
					addReplyViews(layout, replies, replies.length(), position);
					moreView.setVisibility(View.GONE);
				}else{
					addReplyViews(layout, replies, 3, position);
					// Counted from the cached array here. For example, 7 replies show 3 and read
					// "更多4条回复".
					moreView.setText("更多"+(replies.length()-3)+"条回复");
					moreView.setVisibility(View.VISIBLE);
					moreView.setOnClickListener(new ExpandRepliesClickListener(this, layout, replies, position, moreView));
				}
			}else{
				// From 11 replies on, the more view stays visible, since even mode 1 shows only
				// 10.
				moreView.setVisibility(View.VISIBLE);
				// A mode other than 0 or 1 adds no replies but still shows the more view and sets
				// its listener.
				if(replyModes[position]==0){
					addReplyViews(layout, replies, 3, position);
					// Counted from reply_num here. For example, reply_num 25 reads "更多22条回复" in
					// mode 0 and "更多15条回复" in mode 1.
					moreView.setText("更多"+(replyNum-3)+"条回复");
				}else if(replyModes[position]==1){
					// Needs at least 10 cached entries. With fewer, addReplyViews stops at the
					// first missing one.
					addReplyViews(layout, replies, 10, position);
					moreView.setText("更多"+(replyNum-10)+"条回复");
				}
				moreView.setOnClickListener(new MoreRepliesClickListener(this, position, comment, layout, replies, moreView, replyNum));
			}
		}catch(Exception ex){
			// Any failure hides the whole reply area.
			ex.printStackTrace();
			moreView.setVisibility(View.GONE);
	        layout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Adds the first num reusable views for this position. It stops at the first JSON error, for
	 * example when replies holds fewer than num entries. Callers clear the layout first, because a
	 * View can have only one parent.
	 */
	final void addReplyViews(LinearLayout layout, JSONArray replies, int num, int position){
		JSONObject reply;
		for(int t=0;t<num;t++){
			try{
				// Each entry is read as a string and parsed again, giving the listener its own
				// JSONObject.
				reply = new JSONObject(replies.getString(t));
				// position must be below the count set by setComments. t reaches at most 9 here,
				// matching the 10 views per position.
				replyViews[position][t].setText(buildCommentText(reply));
				replyViews[position][t].setOnClickListener(new ReplyClickListener(this, reply));
				// Only JSONException is caught, so an out-of-range index or a parent conflict goes
				// to the caller's catch, which hides the reply area.
				layout.addView(replyViews[position][t]);
			}catch(JSONException e){
				e.printStackTrace();
				break;
			}
		}
	}
	
	
	/**
	 * An empty path hides the image view. Otherwise it loads baseUrl+path with rounding, and a tap
	 * opens the viewer for that path.
	 */
	private void loadImage(String path, final ImageView view){
		if(path==null||path.length()==0){
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		Picasso.with(context).load(baseUrl+path).transform(new TieziTransformation(imageRadius, context)).into(view);
		// The viewer listener gets the bare path, not the full URL.
		view.setOnClickListener(new ImageClickListener(this, path));
	}
	
	
	/**
	 * The refresh runs on the UI thread, so this can be called from a worker thread.
	 */
	public void refreshList(){
		((Activity)context).runOnUiThread(new RefreshNotifyRunnable(this));
	}
	
	
	/**
	 * A null argument keeps the previous list but still refreshes. A non-empty list resets all
	 * expand state and reply views, so every comment starts collapsed again.
	 */
	public void setComments(JSONArray comments){
		if(comments!=null){
			try {
				// Copied through toString, so later changes to the caller's array do not reach the
				// list.
				this.comments = new JSONArray(comments.toString());
			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy clears the list, unlike a null argument, which keeps it.
				this.comments = null;
			}
		}
		// An empty or null list keeps the old arrays. getCount is 0 then, so they are not read.
		if(this.comments!=null&& this.comments.length()!=0){
			replyModes = new int[this.comments.length()];
			repliesExpanded = new boolean[this.comments.length()];
			// All reply views are created up front. For example, 20 comments create 200 TextViews.
			replyViews = new TextView[this.comments.length()][10];
			for(int i=0;i<this.comments.length();i++){
				for(int j=0;j<10;j++){
					replyViews[i][j] = new TextView(context);
				}
			}
		}
		((Activity)context).runOnUiThread(new FloorCommentNotifyRunnable(this));
	}
	@Override
	public int getCount() {
		// 0 before the first setComments, or after a failed copy.
		if(comments==null)return 0;
		return comments.length();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId are placeholders, so callers must look rows up by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FloorCommentViewHolder vh = null;
		if(convertView==null){
			vh = new FloorCommentViewHolder(this);
			// Inflated with no parent, and the holder is kept in the tag for recycling.
			convertView = LayoutInflater.from(context).inflate(R.layout.tiezi_more_item, null);
			vh.avatarView = (ImageView) convertView.findViewById(R.id.tiezi_detail_avatar);
			vh.nickView = (TextView) convertView.findViewById(R.id.tiezi_detail_nickname);
			vh.timeView = (TextView) convertView.findViewById(R.id.tiezi_detail_time);
			vh.replyLabelView = (TextView) convertView.findViewById(R.id.tiezi_detail_replylabel);
			vh.floorView = (TextView) convertView.findViewById(R.id.tiezi_more_item_floor);
			vh.contentView = (TextView) convertView.findViewById(R.id.tiezi_detail_content);
			vh.replyView = (ImageView) convertView.findViewById(R.id.tiezi_more_item_reply);
			vh.image1View = (ImageView) convertView.findViewById(R.id.tiezi_detail_image);
			vh.image2View = (ImageView) convertView.findViewById(R.id.tiezi_detail_image2);
			vh.image3View = (ImageView) convertView.findViewById(R.id.tiezi_detail_image3);
			vh.repliesLayout = (LinearLayout) convertView.findViewById(R.id.tiezi_more_item_replies);
			vh.moreView = (TextView) convertView.findViewById(R.id.tiezi_more_item_more_replies);
			convertView.setTag(vh);
		}else{
			vh = (FloorCommentViewHolder) convertView.getTag();
		}
		try{
			final JSONObject comment = comments.getJSONObject(position);
			String avatar = comment.getString("icon");
			// An empty icon falls back to the bundled default avatar.
			if(avatar==null||avatar.length()==0){
				// The default avatar is drawn without the circle transform used for remote
				// avatars.
				Picasso.with(context).load(R.drawable.default_avatar).fit().into(vh.avatarView);
			}else{
				Picasso.with(context).load(baseUrl+avatar).transform(new CircleTransform()).fit().into(vh.avatarView);
			}
			vh.nickView.setText(comment.getString("nick_name"));
			vh.timeView.setText(AppUtils.formatRelativeTime(comment.getString("addtime")));
			// For example, floor "3" shows as "3楼".
			vh.floorView.setText(comment.getString("floor")+"楼");
			
			String commentText = comment.getString("content");
			// Empty content hides the text view rather than leaving a blank gap.
			if(commentText.length()==0){
				vh.contentView.setVisibility(View.GONE);
			}else{
				vh.contentView.setVisibility(View.VISIBLE);
				CharSequence content = StartActivity.postManager.addSmileys(comment.getString("content"));
				vh.contentView.setText(content);
			}
			
			// All three image keys must be present. A missing one jumps to the catch and skips the
			// reply block.
			loadImage(comment.getString("image"), vh.image1View);
			loadImage(comment.getString("image2"), vh.image2View);
			loadImage(comment.getString("image3"), vh.image3View);
			// The reply icon's listener receives the whole comment object.
			vh.replyView.setOnClickListener(new FloorCommentReplyClickListener(this, comment));

			// Replies are looked up by the comment's "id" field.
			bindReplies(vh.repliesLayout, vh.moreView, position, comment.getInt("id"), comment);
			
		}catch(Exception ex){
			// A failure leaves the later parts of a recycled row showing the previous comment.
			ex.printStackTrace();
		}
		return convertView;
	}
}
