/*
 * Hosts a two-page ViewPager with news at page 0 and notices at page 1, kept in step with a radio
 * group of tabs. add fills the fragment list before the pager adapter reads it. Swiping checks the
 * matching radio button, and pageChange moves the pager when a tab view is clicked. The intent
 * extra "flag" picks the starting page.
 */
package com.dorvavia.e_baopai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvavia.view.fra_news_list;
import com.dorvavia.view.fra_notice_list;

import java.util.ArrayList;
import java.util.List;

public class NewsNoticeActivity extends FragmentActivity {
	/**
	 * Values for the "flag" extra: JJXW opens the news page, JJGG the notice page.
	 */
	public static final int JJXW = 0X01;
	public static final int JJGG = 0X02;
	ImageButton nnback_btn;
	RadioGroup rgnn;
	ViewPager vpnews;
	RadioButton newstv, noticetv;
	List<Fragment> list = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_notice);
		nnback_btn = (ImageButton) findViewById(R.id.nnback_btn);
		nnback_btn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list must be filled before the adapter is attached, since getCount and getItem read
		// it directly.
		add();
		rgnn = (RadioGroup) findViewById(R.id.rgnn);
		vpnews = (ViewPager) findViewById(R.id.vpnn);
		newstv = (RadioButton) findViewById(R.id.newstv);
		noticetv = (RadioButton) findViewById(R.id.noticetv);
		FragmentManager fm = getSupportFragmentManager();
		// Page positions follow the list order, so position 0 is the news fragment and position 1
		// the notice fragment.
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(fm) {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Fragment getItem(int position) {
				return list.get(position);
			}
		};
		vpnews.setAdapter(adapter);
		vpnews.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Positions outside 0 and 1 leave the radio group unchanged; with two fragments
				// only these occur.
				switch (arg0) {
				case 0:
					rgnn.check(R.id.newstv);
					break;
				case 1:
					rgnn.check(R.id.noticetv);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// A missing extra defaults to JJXW; an unknown value leaves the pager on its default item
		// 0, the news page.
		int flag = getIntent().getIntExtra("flag", JJXW);
		switch (flag) {
		case JJXW:
			vpnews.setCurrentItem(0);
			break;
		case JJGG:
			vpnews.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	private void add() {
		list.add(new fra_news_list());
		list.add(new fra_notice_list());
	}

	/**
	 * Public with a single View parameter, the signature an android:onClick layout attribute
	 * needs; it maps the clicked tab's id to a page.
	 */
	public void pageChange(View v) {
		switch (v.getId()) {
		case R.id.newstv:
			vpnews.setCurrentItem(0);
			break;
		case R.id.noticetv:
			vpnews.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
