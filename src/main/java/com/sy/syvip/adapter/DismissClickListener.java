/*
 * Click handler that dismisses the GiftAdapter's detail dialog and does nothing else.
 */
package com.sy.syvip.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final GiftAdapter owner;

	DismissClickListener(GiftAdapter adapter)
	{
		owner = adapter;
	}

	public void onClick(View v)
	{
		owner.detailDialog.dismiss();
	}
}
