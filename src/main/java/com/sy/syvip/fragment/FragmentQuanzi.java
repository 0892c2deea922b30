/*
 * Builds a screen with a search box, a menu button and a three-page tabbed pager, filled from data
 * fetched off the main thread. onCreateView shows a looping loading animation, creates the
 * ApiClient, the AppDataStore and the tabTitles array, then starts a worker thread running
 * QuanziLoadRunnable. That worker stores the header data and calls onDataLoaded, which posts
 * QuanziLoadedRunnable to the UI thread; it hides the loading view and runs initSearch and then
 * initPager. The listener helper classes hold a reference to this fragment and read its
 * package-private fields directly.
 */
package com.sy.syvip.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.TieziSeachResultActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.scroll.TabSelectListener;
import com.sy.syvip.scroll.ViewPagerTab;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.view.CustomViewPager;
import com.sy.syvip.view.lists.HuodongListView;
import com.sy.syvip.view.lists.QzListView;
import com.sy.syvip.view.lists.TabListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FragmentQuanzi extends Fragment {

	private View rootView;
	private ViewPagerTab tabs;

	private AutoCompleteTextView searchInput;
	ImageView searchButton;
	RelativeLayout menuLayout, loadingLayout;
	ImageView bannerImage;
	/**
	 * Allocated with three slots in onCreateView and filled in initPager; slot index equals the
	 * pager page index used by the click and tab listeners.
	 */
	TextView[] tabTitles;
	AnimationDrawable loadingAnimation;
	ViewPager viewPager;
	private List<View> pages;
	private QuanziPager pagerAdapter;
	private ImageView loadingImage;

	/**
	 * First pager page; stays null until initPager runs, which is why resumeContent, pauseContent
	 * and onDestroy check for null.
	 */
	private HuodongListView quanziView;
	QzListView secondPage;
	TabListView thirdPage;
	AppDataStore collectStore;
	/**
	 * Static, so it is shared by all instances; QuanziLoadRunnable writes the banner response's
	 * "url"."img" into it.
	 */
	public static String imageUrl;

	/**
	 * These listeners are created with the fragment's fields, but they are attached only in
	 * initSearch and initPager, after the views they compare against exist.
	 */
	private TextView.OnEditorActionListener editorListener = new QuanziSearchActionListener(
			this);

	private TabSelectListener pageChangeListener = new QuanziPageChangeListener(
			this);

	private View.OnClickListener clickListener = new QuanziClickListener(this);

	/**
	 * headerData and headerImageUrl are set on the worker thread before onDataLoaded runs; they
	 * stay null if the topics request fails or returns a code other than "0000".
	 */
	JSONArray headerData;
	String headerImageUrl;

	ApiClient apiClient;

	public static FragmentQuanzi newInstance() {
		FragmentQuanzi f = new FragmentQuanzi();
		return f;
	}

	/**
	 * Colours the tab at index id and makes the others black; for example, highlightTab(1) colours
	 * tab 1 and blackens tabs 0 and 2, while an id outside 0..2 leaves all three black.
	 */
	void highlightTab(int id) {
		for (int i = 0; i < tabTitles.length; i++) {
			if (i == id) {
				tabTitles[i].setTextColor(getActivity().getResources()
						.getColor(R.color.tabTextChecked));
			} else {
				tabTitles[i].setTextColor(Color.BLACK);
			}
		}
	}

	private void loadData() {
		new Thread(new QuanziLoadRunnable(this)).start();
	}

	/**
	 * Runs on the worker thread, and returns without building any UI if the fragment is no longer
	 * attached to an activity.
	 */
	void onDataLoaded() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new QuanziLoadedRunnable(this));
	}

	void initSearch() {
		searchInput = (AutoCompleteTextView) rootView
				.findViewById(R.id.searchInput);
		searchInput.setHint(R.string.quanzi_hint);
		// A threshold of 1 shows suggestions after a single typed character.
		searchInput.setThreshold(1);
		searchInput.setOnEditorActionListener(editorListener);

		searchButton = (ImageView) rootView.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(clickListener);

		menuLayout = (RelativeLayout) rootView.findViewById(R.id.menuLayout);
		menuLayout.setOnClickListener(clickListener);
		bannerImage = (ImageView) rootView.findViewById(R.id.bannerImage);

		// Sets the banner only if the shared popup already exists, passing its new-message state
		// as the reload flag.
		if (StartActivity.menuView != null) {
			updateBanner(StartActivity.menuView.hasNewMessages());
		}
	}

	/**
	 * Needs tabTitles to be allocated and headerData to be loaded. Pages are added in a fixed
	 * order (index 0, 1, 2), and both listeners rely on that order.
	 */
	void initPager() {
		tabs = (ViewPagerTab) rootView.findViewById(R.id.scrollLayout);
		tabs.setTabSelectListener(pageChangeListener);
		ImageView imageView = new ImageView(getActivity());
		// A width of 0 with weight 1 makes the separator take up leftover space in the tab strip.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		imageView.setBackgroundResource(R.drawable.separator2);
		imageView.setLayoutParams(layoutParams);
		tabs.addView(imageView);

		tabTitles[0] = (TextView) rootView.findViewById(R.id.tabTitle1);
		tabTitles[1] = (TextView) rootView.findViewById(R.id.tabTitle2);
		tabTitles[2] = (TextView) rootView.findViewById(R.id.tabTitle3);
		tabTitles[0].setOnClickListener(clickListener);
		tabTitles[1].setOnClickListener(clickListener);
		tabTitles[2].setOnClickListener(clickListener);
		highlightTab(0);

		viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
		pages = new ArrayList<View>();

		quanziView = new HuodongListView(getActivity(), headerData,
				headerImageUrl);
		secondPage = new QzListView(getActivity());
		thirdPage = new TabListView(getActivity());
		pages.add(quanziView);
		pages.add(secondPage);
		pages.add(thirdPage);

		pagerAdapter = new QuanziPager(pages);
		viewPager.setAdapter(pagerAdapter);
		tabs.setViewPager(viewPager);
	}

	void search() {
		Intent intent = new Intent(getActivity(), TieziSeachResultActivity.class);
		// The text is sent even when it is empty, with type -1; the field is then cleared, and
		// analytics event "7" is logged.
		intent.putExtra("name", searchInput.getText().toString());
		intent.putExtra("type", -1);
		startActivity(intent);
		searchInput.setText("");
		searchInput.setHint(R.string.quanzi_hint);
		MobclickAgent.onEvent(getActivity(), "7");
	}

	/**
	 * Needs an attached activity. The reload value becomes QuanziBannerRunnable's silent flag, so
	 * passing true always shows menu_image.
	 */
	public void updateBanner(boolean reload) {
		getActivity().runOnUiThread(new QuanziBannerRunnable(this, reload));
	}


	public void resumeContent() {
		if (quanziView != null) {
			quanziView.startHeaderAnimation();
		}
	}

	public void pauseContent() {
		if (quanziView != null) {
			quanziView.stopHeaderAnimation();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, null);

		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.loadingLayout);
		loadingLayout.setVisibility(RelativeLayout.VISIBLE);
		loadingImage = (ImageView) rootView.findViewById(R.id.loadingImage);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();

		// If the fragment is detached, no data is requested, and the loading animation keeps
		// running.
		if (getActivity() == null) {
			return rootView;
		}

		apiClient = new ApiClient(getActivity());

		tabTitles = new TextView[3];

		collectStore = new AppDataStore(getActivity());
		// Started last, because the worker uses both apiClient and collectStore.
		loadData();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (secondPage != null) {
			secondPage.stopLoading();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			pauseContent();
		} else {
			resumeContent();
		}
	}
}
