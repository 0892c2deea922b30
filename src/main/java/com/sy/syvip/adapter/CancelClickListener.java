/*
 * Click handler that closes the owning GiftAdapter's detail dialog when its view is tapped.
 */
package com.sy.syvip.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final GiftAdapter owner;

	CancelClickListener(GiftAdapter adapter)
	{
		owner = adapter;
	}

	public void onClick(View v)
	{
		owner.detailDialog.dismiss();
	}
}
