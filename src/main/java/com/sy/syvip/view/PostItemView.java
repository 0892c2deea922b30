/*
 * Renders one post from a JSON object into the item_post layout: avatar, nickname, relative time,
 * title, up to three pictures, reply and reward counts, a red-packet box and the body text. The
 * constructor copies the JSON and binds everything at once. Later count changes go through
 * setReplyCount and setRewardAmount, which post a label update to the UI thread. Picture clicks
 * open ScreenshotActivity through ScreenshotClickListener, and the red-packet box opens its
 * activity through RedPacketClickListener; both listeners read this view's fields.
 */
package com.sy.syvip.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.html.HtmlImageGetter;
import com.sy.syvip.html.ImageTagHandler;
import com.sy.syvip.transform.CircleTransform;
import com.sy.syvip.transform.SquareTransformation;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

/**
 * 帖子项目视图
 *
 */
public class PostItemView extends LinearLayout {

	/**
	 * Size passed to SquareTransformation for each picture thumbnail.
	 */
	private int thumbSize;
	Context context;
	/**
	 * Prefix joined to the relative image paths from the JSON, for example baseUrl plus icon.
	 */
	String baseUrl;
	int replyCount;
	int rewardAmount;
	JSONObject data;
	LinearLayout redPacketLayout;
	TextView replyText;
	TextView rewardText;
	
	private View rootView;
	private ImageView avatar, picture1, picture2, picture3;
	private TextView nickView, timeView, infoView, titleView, contentText;
	
	public PostItemView(Context context, JSONObject values, String baseUrl,
			int replyCount, int rewardAmount, int thumbSize) {
		super(context);
		this.context = context;
		this.baseUrl = baseUrl;
		this.replyCount = replyCount;
		this.rewardAmount = rewardAmount;
		this.thumbSize = thumbSize;
		if (values != null) {
			// The copy goes through toString and a fresh parse, so later changes to the caller's
			// object do not show here.
			try {
				this.data = new JSONObject(values.toString());
			} catch (Exception e) {
				e.printStackTrace();
				this.data = null;
			}
		}
		// With null or unparseable values, data stays null, the getString calls throw and are
		// logged, and the views keep their layout defaults.
		bindViews();
	}

	/**
	 * Initialized before the constructor body runs, so bindViews can attach it.
	 */
	private OnClickListener itemClickListener = new RedPacketClickListener(this);
	
	private void bindViews() {
		// 加载帖子项目布局
		rootView = LayoutInflater.from(context).inflate(R.layout.item_post, null);
		// 设置布局参数
		this.rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The root was inflated without a parent, so the match-parent width set just above is the
		// layout it uses.
		addView(this.rootView);

		// 获取子view的引用
		this.redPacketLayout = (LinearLayout) this.rootView.findViewById(R.id.item_post_rp_box);
		this.redPacketLayout.setOnClickListener(itemClickListener);
		this.avatar = (ImageView) this.rootView.findViewById(R.id.item_post_avatar);
		this.picture1 = (ImageView) this.rootView.findViewById(R.id.item_post_photo_1);
		this.picture2 = (ImageView) this.rootView.findViewById(R.id.item_post_photo_2);
		this.picture3 = (ImageView) this.rootView.findViewById(R.id.item_post_photo_3);
		this.nickView = (TextView) this.rootView.findViewById(R.id.item_post_nickname);
		this.timeView = (TextView) this.rootView.findViewById(R.id.item_post_time);
		this.infoView = (TextView) this.rootView.findViewById(R.id.item_post_info);
		this.titleView = (TextView) this.rootView.findViewById(R.id.item_post_content);
		this.contentText = (TextView) this.rootView.findViewById(R.id.item_post_desc);
		this.replyText = (TextView) this.rootView.findViewById(R.id.item_post_reply);
		this.rewardText = (TextView) this.rootView.findViewById(R.id.item_post_reward);

		// 设置数据
		try {
			// getString throws on a missing key, so a post without icon skips every later field in
			// this block, while the content block below still runs.
			String img = this.data.getString("icon");
			if (img == null || img.length() == 0) {
				// An empty icon falls back to the bundled placeholder avatar; any other icon is
				// cropped to a circle.
				Picasso.with(context).load(R.drawable.avatar_empty).fit().into(avatar);
			} else {
				Picasso.with(context).load(baseUrl + img).transform(new CircleTransform()).fit().into(avatar);
			}
			this.nickView.setText(this.data.getString("nick_name"));
			this.timeView.setText(AppUtils.formatRelativeTime(this.data.getString("addtime")));
			this.titleView.setText(this.data.getString("title"));
			bindImage("image", picture1);
			bindImage("image2", picture2);
			bindImage("image3", picture3);
			// Counts come from the constructor arguments, not the JSON; a count of 5 shows 回复(5).
			this.replyText.setText("回复(" + this.replyCount + ")");
			this.rewardText.setText("打赏金额(" + this.rewardAmount + ")");
			// Any non-zero hasHB shows the red-packet box.
			if (this.data.getInt("hasHB") != 0) {
				redPacketLayout.setVisibility(View.VISIBLE);
			} else {
				redPacketLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 正文内容
			String rawtext = this.data.getString("content");
			// Empty content hides the body text view entirely.
			if (rawtext.length() == 0) {
				this.contentText.setVisibility(View.GONE);
			} else {
				this.contentText.setVisibility(View.VISIBLE);
				// Only isofficial equal to 1 is rendered as HTML with inline images; all other
				// posts pass through StartActivity.postManager.addSmileys.
				if (this.data.getInt("isofficial") == 1) {
					// 官方帖子按HTML显示
					HtmlImageGetter imageGetter = new HtmlImageGetter(
							context, contentText);
					this.contentText.setText(Html.fromHtml(
							this.data.getString("content"), imageGetter,
							new ImageTagHandler(context)));
				} else {
					final CharSequence spannableStringBuilder = StartActivity.postManager.addSmileys(this.data.getString("content"));
					this.contentText.setText(spannableStringBuilder);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The url parameter is the JSON key, not the image address. A missing key is logged and leaves
	 * the picture with its layout visibility.
	 */
	private void bindImage(String url, ImageView picture) {
		try {
			String image = this.data.getString(url);
			if (image == null || image.length() == 0) {
				picture.setVisibility(View.GONE);
			} else {
				picture.setVisibility(View.VISIBLE);
				Picasso.with(context).load(baseUrl + image).transform(new SquareTransformation(thumbSize, context)).into(picture);
				// Each picture gets its own listener that holds its relative path.
				picture.setOnClickListener(new ScreenshotClickListener(this, image));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * The field is set before the update is posted, so the updater reads the new value whenever it
	 * runs on the UI thread.
	 */
	public void setReplyCount(int count) {
		replyCount = count;
		((Activity) context).runOnUiThread(new ReplyCountUpdater(this));
	}
	
	public void setRewardAmount(int amount) {
		rewardAmount = amount;
		((Activity) context).runOnUiThread(new RewardCountUpdater(this));
	}

}
