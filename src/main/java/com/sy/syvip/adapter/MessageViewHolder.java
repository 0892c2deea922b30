/*
 * Caches the six views of one message row, so MessageListAdapter.getView can take them from the
 * row's tag; checkBox is shown only in select mode.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    final MessageListAdapter adapter;
    public ImageView statusIcon;  //左边消息已读或者未读
    public ImageView secondaryIcon; //最右边那个，是一个图片，标识是否可以点击进入
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public ImageView checkBox;   //这是批量选择

    MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
