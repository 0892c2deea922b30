/*
 * Requests a gift code from ApiClient and reports the outcome. Success posts
 * ExchangeResultRunnable to the UI thread with the reply's data object and gift name, any other
 * reply shows its msg text, and failures show a busy message. Every path ends by posting
 * DismissDialogRunnable so the progress dialog is closed.
 */
package com.sy.syvip.adapter;

import android.app.Activity;

import com.sy.syvip.R;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

class ExchangeTask implements Runnable
{
	final GiftAdapter owner;
	final int gameId;
	final int itemId;
	final int quantity;

	ExchangeTask(GiftAdapter adapter, int gameId, int itemId, int quantity)
	{
		owner = adapter;
		this.gameId = gameId;
		this.itemId = itemId;
		this.quantity = quantity;
	}

	@Override
	public void run()
	{
		// A null reply is treated as a network failure below.
		String text = (new ApiClient(owner.context)).getGiftCode(gameId,
				itemId);
		if (text != null)
		{
			try
			{
				JSONObject data = new JSONObject(text);
				// Only the code "0000" counts as success; any other value shows the server's msg
				// text as a toast.
				if ("0000".equals(data.getString("code")))
				{
					JSONObject result = data.getJSONObject("data");
					String giftName = data.getString("gift");

					((Activity) owner.context)
							.runOnUiThread(new ExchangeResultRunnable(this,
									result, giftName));
				}
				else
				{
					AppUtils.showToast(owner.context, data.getString("msg"));
				}
			}
			catch (Exception e)
			{
				// Malformed JSON or a missing key falls back to the generic busy message.
				e.printStackTrace();
				AppUtils.showToast(owner.context, R.string.network_busy);
			}
		}
		else
		{
			AppUtils.showToast(owner.context, R.string.network_busy);
		}

		((Activity) owner.context).runOnUiThread(new DismissDialogRunnable(
				this));
	}
}
