/*
 * Copies the "code" field of one row's JSON object through CodeListAdapter.copyText when clicked;
 * if the field is missing the exception is printed and nothing is copied.
 */
package com.sy.syvip.adapter;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CopyCodeClickListener implements View.OnClickListener
{
	final CodeListAdapter adapter;
	final JSONObject item;

	CopyCodeClickListener(CodeListAdapter adapter, JSONObject object)
	{
		this.adapter = adapter;
		this.item = object;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			adapter.copyText(item.getString("code"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
