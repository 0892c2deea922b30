/*
 * Starts a gift exchange for one row, passing its list position and the item's game_id and id to
 * GiftAdapter.startRequest; missing or non-integer fields are logged and no request starts.
 */
package com.sy.syvip.adapter;

import android.view.View;

import org.json.JSONObject;

class ExchangeClickListener implements View.OnClickListener
{
	final GiftAdapter owner;
	final int position;
	final JSONObject item;

	ExchangeClickListener(GiftAdapter adapter, int index, JSONObject object)
	{
		owner = adapter;
		position = index;
		item = object;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			owner.startRequest(position, item.getInt("game_id"),
					item.getInt("id"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
