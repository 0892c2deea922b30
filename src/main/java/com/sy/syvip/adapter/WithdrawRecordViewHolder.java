/*
 * Caches a record row's avatar, nickname, date and amount views, looked up once at inflation.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WithdrawRecordViewHolder {
	final WithdrawRecordAdapter owner;
	
	public ImageView avatar;
	public TextView nickName;
	public TextView dateText;
	public TextView amountText;
	
	WithdrawRecordViewHolder(WithdrawRecordAdapter owner) {
		this.owner = owner;
	}
}
