/*
 * Binds a JSON array of forum posts to list rows. Each row shows an author icon, a preview image,
 * a tag for pinned, official or featured posts, nick name, relative time, VIP level, title, a
 * red-envelope mark, likes, comments and a text excerpt. setData and setDataWithBaseUrl copy the
 * array on the calling thread and pass the copy to PostListRefreshTask or PostListReloadTask.
 * Those tasks assign the data field and call notifyDataSetChanged on the UI thread, so the rows
 * change only there. Image paths are appended to baseUrl and loaded with Picasso.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.transform.CircleTransform;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostListAdapter extends BaseAdapter {
    private String baseUrl;
    /**
     * Package-visible so the refresh and reload tasks can assign it; while it is null, getCount
     * reports zero rows.
     */
    JSONArray data;
    private Context context;

    public PostListAdapter(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * A null array posts a task with replace false, which only redraws and keeps the current rows.
     * If the copy fails, replace is still true and the task sets the field to null, which empties
     * the list.
     */
    public void setData(JSONArray data) {
        JSONArray copy = null;
        if (data != null) {
            try {
                copy = new JSONArray(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((Activity) context).runOnUiThread(new PostListRefreshTask(this, data != null, copy));
    }

    /**
     * baseUrl changes at once on the calling thread, while the array changes only when the posted
     * task runs.
     */
    public void setDataWithBaseUrl(JSONArray data, String baseUrl) {
        this.baseUrl = baseUrl;

        JSONArray copy = null;
        if (data != null) {
            try {
                copy = new JSONArray(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((Activity) context).runOnUiThread(new PostListReloadTask(this, data != null, copy));
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder;

        if (convertView == null) {
            holder = new PostViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.post_list_item, null);
            holder.icon = ((ImageView) convertView.findViewById(R.id.user_icon));
            holder.preview = ((ImageView) convertView.findViewById(R.id.post_preview));
            holder.topTag = ((TextView) convertView.findViewById(R.id.top_tag));
            holder.nickName = ((TextView) convertView.findViewById(R.id.nick_name));
            holder.time = ((TextView) convertView.findViewById(R.id.time));
            // The red-envelope mark is a layout that is only shown or hidden, never given text.
            holder.redEnvelopeMark = ((LinearLayout) convertView.findViewById(R.id.red_envelope_mark));
            holder.vip = ((TextView) convertView.findViewById(R.id.vip));
            holder.title = ((TextView) convertView.findViewById(R.id.topic));
            holder.desc = ((TextView) convertView.findViewById(R.id.desc));
            holder.likes = ((TextView) convertView.findViewById(R.id.want_play));
            holder.comments = ((TextView) convertView.findViewById(R.id.comment_count));
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        try {
            // The keys icon, image, nick_name, addtime, vip, title, hasHB, likes and comments are
            // read without a has check. A missing one throws into the outer catch, and every later
            // step for this row is skipped.
            JSONObject item = data.getJSONObject(position);

            // user icon
            String iconUrl = item.getString("icon");
            // An empty icon path shows the bundled app icon without cropping. Otherwise the remote
            // icon is cropped to a circle by CircleTransform and fitted to the view.
            if (iconUrl == null || iconUrl.length() == 0) {
                Picasso.with(context)
                        .load(R.drawable.icon)
                        .fit()
                        .into(holder.icon);
            } else {
                Picasso.with(context)
                        .load(baseUrl + iconUrl)
                        .transform(new CircleTransform())
                        .fit()
                        .into(holder.icon);
            }

            // post preview
            String previewUrl = item.getString("image");
            if (previewUrl != null && previewUrl.length() != 0) {
                Picasso.with(context)
                        .load(baseUrl + previewUrl)
                        .into(holder.preview);
            } else {
                // Clearing the bitmap keeps a recycled row from showing the preview of the post it
                // held before.
                holder.preview.setImageBitmap(null);
            }

            // top tag
            try {
                // top wins over isofficial, which wins over goodspost. Each key is checked with
                // has first, so missing keys fall through to hiding the tag. A value that isn't
                // numeric throws, and the empty catch leaves the tag as the recycled row had it.
                if (item.has("top") && item.getInt("top") == 1) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setText(R.string.new_post);
                    holder.topTag.setTextColor(context.getResources().getColor(R.color.post_new));
                    holder.topTag.setBackgroundResource(R.drawable.top_tag_new);
                } else if (item.has("isofficial") && item.getInt("isofficial") == 1) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setText(R.string.syvip_post);
                    holder.topTag.setTextColor(Color.WHITE);
                    holder.topTag.setBackgroundResource(R.drawable.top_tag_top);
                } else if (item.has("goodspost") && item.getInt("goodspost") == 1) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setText(R.string.fine_post);
                    holder.topTag.setTextColor(context.getResources().getColor(R.color.post_hot));
                    holder.topTag.setBackgroundResource(R.drawable.top_tag_hot);
                } else {
                    holder.topTag.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            // nick name
            holder.nickName.setText(item.getString("nick_name"));

            // time
            holder.time.setText(AppUtils.formatRelativeTime(item.getString("addtime")));

            // vip
            holder.vip.setText("VIP" + item.getString("vip"));

            // title
            holder.title.setText(item.getString("title"));

            // Unlike the tag flags, hasHB is read without a has check, so a missing key also skips
            // likes, comments and the excerpt.
            if (item.getInt("hasHB") == 1) {
                holder.redEnvelopeMark.setVisibility(View.VISIBLE);
            } else {
                holder.redEnvelopeMark.setVisibility(View.GONE);
            }

            // likes
            holder.likes.setText(item.getString("likes"));

            //set comment count
            holder.comments.setText(item.getString("comments"));

            // desc or content
            try {
                // Official posts show desc and others show content. If isofficial is missing,
                // getInt throws and the empty catch leaves the excerpt as the recycled row had it.
                if (item.getInt("isofficial") == 1) {
                    String d = item.getString("desc");

                    // An empty text hides the excerpt view rather than showing a blank line.
                    if (d.length() == 0) {
                        holder.desc.setVisibility(View.GONE);
                    } else {
                        holder.desc.setVisibility(View.VISIBLE);
                        // The text goes through removeWhitespace and then addSmileys before display.
                        CharSequence text = StartActivity.postManager.addSmileys(AppUtils.removeWhitespace(item.getString("desc")));
                        holder.desc.setText(text);
                    }
                } else {
                    String d = item.getString("content");

                    if (d.length() == 0) {
                        holder.desc.setVisibility(View.GONE);
                    } else {
                        holder.desc.setVisibility(View.VISIBLE);
                        // Same processing as the official branch, applied to the content field.
                        CharSequence text = StartActivity.postManager.addSmileys(AppUtils.removeWhitespace(item.getString("content")));
                        holder.desc.setText(text);
                    }
                }
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
