package com.sy.syvip.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.R;
import com.sy.syvip.activity.SeachResultActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens SeachResultActivity with type -1 and clears the field.
 */
class HomeSearchItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentHome owner;

	HomeSearchItemClickListener(FragmentHome home) {
		owner = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is not read; the keyword comes from owner.searchKeyword.
		Intent intent = new Intent(owner.getActivity(),
				SeachResultActivity.class);
		intent.putExtra("name", owner.searchKeyword);
		intent.putExtra("type", -1);
		owner.startActivity(intent);
		owner.searchText.setText("");
		owner.searchText.setHint(R.string.search_tip1);
		MobclickAgent.onEvent(owner.getActivity(), "7");
	}
}
