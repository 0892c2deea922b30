package com.sy.syvip.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.R;
import com.sy.syvip.activity.MainDetailActivity;
import com.sy.syvip.activity.SignActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipWebActivity;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends a tap on a FragmentHome list row to sign-in, a web page or a detail screen, based on the
 * row's position and the item's fields.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentHome owner;

	HomeItemClickListener(FragmentHome home) {
		owner = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 does nothing.
		if (position != 0) {
			try {
				if (position == 1) {
					// Row 1 opens SignActivity. It shows a login toast and reloads the account
					// instead only when StartActivity exists and no user is signed in.
					if (StartActivity.instance != null
							&& StartActivity.userId == null) {
						AppUtils.showToast(owner.getActivity(),
								R.string.sign_need_login);
						StartActivity.instance.reloadAccount();
					} else {
						Intent intent = new Intent(owner.getActivity(),
								SignActivity.class);
						owner.startActivity(intent);
						MobclickAgent.onEvent(owner.getActivity(), "25");
					}
				} else {
					// Rows from 2 on map to homeList index position - 2; for example, row 5 reads
					// item 3. A show_type of 0 logs event "8".
					if (owner.homeList.getJSONObject(position - 2).getInt(
							"show_type") == 0) {
						MobclickAgent.onEvent(owner.getActivity(), "8");
					}
					if (owner.homeList.getJSONObject(position - 2).getInt(
							"header_type") == 0) {
						// A header_type of 0 opens header_url in VipWebActivity; 1 passes the
						// whole item JSON to MainDetailActivity; any other value opens nothing.
						Intent intent = new Intent(owner.getActivity(),
								VipWebActivity.class);
						intent.putExtra("state", 2);
						intent.putExtra("responseURL", owner.homeList
								.getJSONObject(position - 2).getString(
										"header_url"));
						owner.startActivity(intent);
					} else if (owner.homeList.getJSONObject(position - 2).getInt(
							"header_type") == 1) {
						Intent intent = new Intent(owner.getActivity(),
								MainDetailActivity.class);
						try {
							intent.putExtra("state", 2);
							intent.putExtra("game", owner.homeList
									.getJSONObject(position - 2).toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						owner.startActivity(intent);
						MobclickAgent.onEvent(owner.getActivity(), "1");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
