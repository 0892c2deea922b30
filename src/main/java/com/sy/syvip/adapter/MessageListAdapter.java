/*
 * Shows a list of message JSON objects, each with a title, content, relative time, a read or
 * unread look and, in select mode, a check box. setData and setSelectMode store their value and
 * post a MessageListRefreshTask to the UI thread; that task calls notifyDataSetChanged, so getView
 * runs again with the new list or mode. The list is kept by reference rather than copied, so the
 * caller's later changes appear on the next redraw. Rows reuse a MessageViewHolder kept as the
 * view's tag.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because notifyChanged casts it to post the refresh.
     */
    private Context context;
    private List<JSONObject> data;
    /**
     * When true, each bound row shows its check box, with the image chosen by the item's isselect
     * flag.
     */
    private boolean selectMode = false;  //编辑模式标志，默认是0非编辑状态

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    private void notifyChanged() {
        ((Activity) context).runOnUiThread(new MessageListRefreshTask(this));
    }

    /**
     * A null list makes getCount report zero rows.
     */
    public void setData(List<JSONObject> data) {  //给data设置数据源
        this.data = data;
        notifyChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        MessageViewHolder holder;

        if (convertView == null) {
            holder = new MessageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item, null);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.secondaryIcon = (ImageView) convertView.findViewById(R.id.secondary_icon);
            holder.titleView = ((TextView) convertView.findViewById(R.id.msg_title));
            holder.timeView = ((TextView) convertView.findViewById(R.id.time));
            holder.contentView = ((TextView) convertView.findViewById(R.id.desc));
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        try {
            JSONObject item = data.get(position);

            if (selectMode) {  //点击编辑模式
                holder.checkBox.setVisibility(View.VISIBLE);

                // getBoolean throws when isselect is missing; the catch then skips the rest of the
                // row, which keeps any text it showed while recycled.
                boolean select = item.getBoolean("isselect"); //编辑模式每条item的状态，选中和非选中，在下面的setOnClickListener中调用
                if (select) {
                    holder.checkBox.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_msg_checked));
                } else {
                    holder.checkBox.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_msg_check_juse));
                }
                //checkbox的点击事件，调用MsgActivity类的setItemSelected方法
                holder.checkBox.setOnClickListener(new MessageSelectClickListener(this, position, select));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.titleView.setText(item.getString("title"));
            holder.contentView.setText(item.getString("content"));
            // addtime is read as text and passed to AppUtils.formatRelativeTime for display.
            holder.timeView.setText(AppUtils.formatRelativeTime(item.getString("addtime")));

            // islook true means the message is read: msg_read title colour, read icon and no
            // arrow. False gives a black title, the unread icon and the list arrow.
            if (item.getBoolean("islook")) {  //未读已读标志
                holder.titleView.setTextColor(context.getResources().getColor(R.color.msg_read));
                holder.statusIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_msg_read));
                // The arrow is cleared explicitly, so a recycled row that showed an unread message
                // doesn't keep it.
                holder.secondaryIcon.setImageBitmap(null);
            } else {
                holder.titleView.setTextColor(Color.BLACK);
                holder.statusIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_msg_unread));
                holder.secondaryIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_msg_list_arrow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
