/*
 * Caches the row views of a code list item so CodeListAdapter finds them once per inflated row and
 * reuses them through the view tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CodeViewHolder
{
	final CodeListAdapter owner;
	public ImageView icon;
	public TextView title;
	public TextView time;
	public TextView code;
	public TextView action;

	CodeViewHolder(CodeListAdapter adapter)
	{
		owner = adapter;
	}

}
