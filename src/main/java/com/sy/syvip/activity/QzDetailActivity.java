/*
 * Shows one circle as four swipeable pages with matching tab titles. onCreate binds the header,
 * the four tab labels and the loading animation, then starts QzDetailLoadTask off the UI thread.
 * refreshPages posts QzDetailRefreshTask back to the UI thread. initViewPager builds the post,
 * recommend, category and topic pages from itemArray, circleId and circleName, so those fields
 * must be filled before it runs. Tab highlighting goes through selectTab, and
 * QzDetailScrollListener receives tab changes from the pager tab bar.
 */
package com.sy.syvip.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.fragment.QuanziPager;
import com.sy.syvip.scroll.TabSelectListener;
import com.sy.syvip.scroll.ViewPagerTab;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.view.CustomViewPager;
import com.sy.syvip.view.lists2.CategoryGridView;
import com.sy.syvip.view.lists2.PostListView;
import com.sy.syvip.view.lists2.RecommendListView;
import com.sy.syvip.view.lists2.TopicListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QzDetailActivity extends BaseActivity{

	RelativeLayout layoutBack;//返回
	TextView titleText;//标题
	ImageView shareIcon;//分享

	/**
	 * Always sized 4 in onCreate; selectTab and the page list both depend on that count.
	 */
	TextView[] tabTitles;
	
	AnimationDrawable loadingAnimation;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;
	
	ViewPager viewPager;
	private QuanziPager pagerAdapter;
	private List<View> pages;
	private ViewPagerTab tabBar;
	
	private PostListView firstPage;
	RecommendListView secondPage;
	CategoryGridView thirdPage;
	TopicListView fourthPage;

	//获取传进来的参数
	JSONObject detailJson;//要加载的数据
	/**
	 * Passed to all four pages; it must be set before initViewPager runs.
	 */
	int circleId;//获取要加载哪个圈子的数据
	//数据转换
	JSONArray itemArray;
	String circleName;//圈子名字
	ApiClient helper;

	private TabSelectListener tabListener=new QzDetailScrollListener(this);
	
	private View.OnClickListener clickListener=new QzDetailClickListener(this);
	
	final void selectTab(int position) {
		// Fixed at 4, matching tabTitles; position 1 turns the second label red and the other
		// three white, and a position outside 0 to 3 leaves all four white.
		for(int i=0;i<4;i++) {
			if(i==position) {
				tabTitles[i].setTextColor(getResources().getColor(R.color.general_red_color));
			}else {
				tabTitles[i].setTextColor(Color.WHITE);
			}
		}
	}
	
	final void initViewPager() {
		// The view is a CustomViewPager but is stored as a plain ViewPager.
		viewPager=(CustomViewPager) findViewById(R.id.viewpager_qz_detail);
		pages=new ArrayList<View>();
		// Only the first page receives itemArray; the other three get just the circle id and name.
		firstPage=new PostListView(this,itemArray,circleId,circleName);
		secondPage=new RecommendListView(this,circleId, circleName);
		thirdPage=new CategoryGridView(this, circleId, circleName);
		fourthPage=new TopicListView(this,circleId,circleName);
		// Insertion order sets the page index, which must match tabTitles order for selectTab to
		// highlight the right label.
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(thirdPage);
		pages.add(fourthPage);
		pagerAdapter=new QuanziPager(pages);
		viewPager.setAdapter(pagerAdapter);
		tabBar=(ViewPagerTab) findViewById(R.id.viewpager_tab_qz_detail);
		tabBar.setViewPager(viewPager);
		tabBar.setTabSelectListener(tabListener);
		ImageView iv=new ImageView(this);
		// Zero width with weight 1 sizes the divider from the tab bar's spare width rather than
		// from its own content.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		iv.setBackgroundResource(R.drawable.quanzi_tab_divider);
		iv.setLayoutParams(lp);
		// The divider is added after setViewPager, so it comes after whatever tab views the bar
		// builds from the pager.
		tabBar.addView(iv);
	}
	
	/**
	 * 功能：请求获取最新的数据
	 */
	public void loadDetail() {
		new Thread(new QzDetailLoadTask(this)).start();
	}
	
	/**
	 * 功能：刷新ui显示
	 */
	public void refreshPages() {
		runOnUiThread(new QzDetailRefreshTask(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_qz_detail);
		helper=new ApiClient(this);

		loadingLayout=(RelativeLayout) findViewById(R.id.layout_loading);
		loadingImage=(ImageView) findViewById(R.id.image_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingAnimation=(AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
		loadingAnimation.start();

		layoutBack=(RelativeLayout) findViewById(R.id.header_layout);
		layoutBack.setOnClickListener(clickListener);

		titleText=(TextView) findViewById(R.id.header_title);
		shareIcon=(ImageView) findViewById(R.id.icon_share);
		
		tabTitles=new TextView[4];
		tabTitles[0]=(TextView) findViewById(R.id.tab_title_one);
		tabTitles[1]=(TextView) findViewById(R.id.tab_title_two);
		tabTitles[2]=(TextView) findViewById(R.id.tab_title_three);
		tabTitles[3]=(TextView) findViewById(R.id.tab_title_four);
		tabTitles[0].setOnClickListener(clickListener);
		tabTitles[1].setOnClickListener(clickListener);
		tabTitles[2].setOnClickListener(clickListener);
		tabTitles[3].setOnClickListener(clickListener);
		// The first tab is highlighted before any data arrives, matching the pager's default page
		// 0.
		selectTab(0);
		loadDetail();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null checks cover a destroy before initViewPager has run; only the second, third and
		// fourth pages get stopLoading here.
		if(fourthPage!=null) {
			fourthPage.stopLoading();
		}
		if(secondPage!=null) {
			secondPage.stopLoading();
		}
		if(thirdPage!=null) {
			thirdPage.stopLoading();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
