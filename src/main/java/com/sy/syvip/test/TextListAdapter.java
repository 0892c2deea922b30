/*
 * List adapter whose only data is a row count. setCount stores the count and notifies the list,
 * and each row is a fresh TextView labelled with its position.
 */
package com.sy.syvip.test;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextListAdapter extends BaseAdapter {
	private Context context;
	private int count;

	public TextListAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setCount(int count) {
		this.count = count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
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
		// convertView is ignored, so a new TextView is built for every row shown; getItem and
		// getItemId carry no data.
		TextView v=new TextView(context);
		v.setText("position=="+position);
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
		v.setPadding(0,50,0,50);
		return v;
	}

}
