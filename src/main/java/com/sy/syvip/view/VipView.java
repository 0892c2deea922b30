/*
 * Builds one post row from a JSON object. The constructor copies the object, and then bindViews
 * inflates item_vip, finds its child views and fills them from the copy. The avatar and up to
 * three pictures load through Picasso, with baseUrl put before each relative path. The body text
 * goes through StartActivity.postManager to add smileys. Errors are printed and swallowed, so a
 * bad field leaves part of the row empty instead of throwing.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.transform.CircleTransform;
import com.sy.syvip.transform.TieziTransformation;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

/**
 * View for a single post: author, time, VIP level, text and up to three images
 */
public class VipView extends LinearLayout {

    private TextView vip, nickName, time, content;
    private ImageView avatar;
    ImageView moreButton;
    private ImageView imageOne, imageTwo, imageThree;
    private View itemView;
    Context context;
    /**
     * Created during field initialization with only this reference, and moreButton is assigned
     * later in bindViews.
     */
    private OnClickListener clickListener = new TieziMoreClickListener(this);
    String baseUrl;
    private JSONObject data;
    /**
     * Passed unchanged to TieziTransformation when the post pictures load.
     */
    private int imageWidth;

    public VipView(Context context, JSONObject data, String url, int width) {
        super(context);
        this.context = context;
        this.baseUrl = url;
        this.imageWidth = width;
        if (data != null) {
            try {
                // Parsing the text again gives a separate object, so later edits to the caller's
                // JSON do not reach this view; if parsing fails, data is left null.
                this.data = new JSONObject(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
                this.data = null;
            }
        }
        bindViews();
    }

    private void bindViews() {
        this.itemView = LayoutInflater.from(context).inflate(R.layout.item_vip, null);
        // Inflating with a null parent drops the root's layout parameters, so full width and
        // wrapped height are set here before the view is added.
        this.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.itemView);
        this.avatar = (ImageView) findViewById(R.id.item_header_iv);
        this.moreButton = (ImageView) findViewById(R.id.item_vip_more);
        this.moreButton.setOnClickListener(clickListener);
        this.nickName = (TextView) findViewById(R.id.item_nickname_tv);
        this.time = (TextView) findViewById(R.id.item_time_tv);
        this.vip = (TextView) findViewById(R.id.item_viplevel_tv);

        this.content = (TextView) findViewById(R.id.item_vip_content);
        //POST IMAGES
        this.imageOne = (ImageView) findViewById(R.id.item_vip_pic1);
        this.imageTwo = (ImageView) findViewById(R.id.item_vip_pic2);
        this.imageThree = (ImageView) findViewById(R.id.item_vip_pic3);

        try {
            // A null data or a missing key throws here, and the catch skips the rest of this
            // block, including all three pictures.
            String icon = this.data.getString("icon");
            if (icon == null || icon.length() == 0)
                Picasso.with(context).load(R.drawable.default_avatar).fit().into(this.avatar);
            else {
                Picasso.with(this.context).load(this.baseUrl + icon).transform(new CircleTransform()).fit().into(this.avatar);
            }
            this.nickName.setText(this.data.getString("nick_name"));
            this.time.setText(AppUtils.formatRelativeTime(this.data.getString("addtime")));
            // The raw "vip" value is appended, so "3" shows as VIP3.
            this.vip.setText("VIP" + this.data.getString("vip"));
            loadImage("image", imageOne);
            loadImage("image2", imageTwo);
            loadImage("image3", imageThree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This has its own try so the content still shows when a field in the block above fails.
        try {
            if (this.data.getString("content").length() == 0)
                this.content.setVisibility(View.GONE);
            else {
                this.content.setVisibility(View.VISIBLE);

                CharSequence spannable = StartActivity.postManager.addSmileys(this.data.getString("content"));

                this.content.setText(spannable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one picture for the given key. An empty value hides the view, and a missing key leaves
     * the visibility the layout set. Otherwise it loads baseUrl plus the path and adds a click
     * listener that gets the relative path.
     */
    private void loadImage(String index, ImageView imageView) {
        try {
            String url = this.data.getString(index);
            if (url == null || url.length() == 0)
                imageView.setVisibility(View.GONE);
            else {
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(this.context).load(this.baseUrl + url).transform(new TieziTransformation(this.imageWidth, this.context)).into(imageView);
                imageView.setOnClickListener(new VipScreenshotClickListener(this, url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
