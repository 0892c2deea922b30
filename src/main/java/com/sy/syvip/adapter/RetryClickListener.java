/*
 * Copies the GiftAdapter's current code field to the clipboard again, leaving any open dialog as
 * it is.
 */
package com.sy.syvip.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final GiftAdapter owner;

	RetryClickListener(GiftAdapter adapter)
	{
		owner = adapter;
	}

	public void onClick(View v)
	{
		owner.copyToClipboard(owner.code);
	}
}
