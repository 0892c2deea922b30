/*
 * Click handler that dismisses the detail dialog held by the GiftAdapter passed to its
 * constructor.
 */
package com.sy.syvip.adapter;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final GiftAdapter owner;

	CloseClickListener(GiftAdapter adapter)
	{
		owner = adapter;
	}

	public void onClick(View v)
	{
		owner.detailDialog.dismiss();
	}
}
