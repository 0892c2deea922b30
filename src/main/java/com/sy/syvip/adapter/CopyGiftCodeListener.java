/*
 * On click, closes the GiftAdapter detail dialog, copies the stored gift code to the clipboard and
 * reports analytics event "17" to MobclickAgent.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

class CopyGiftCodeListener implements View.OnClickListener
{
	final GiftAdapter owner;
	final String code;

	CopyGiftCodeListener(GiftAdapter adapter, String code)
	{
		owner = adapter;
		this.code = code;
	}

	public void onClick(View v)
	{
		owner.detailDialog.dismiss();
		owner.copyToClipboard(code);
		MobclickAgent.onEvent(owner.context, "17");
	}
}
