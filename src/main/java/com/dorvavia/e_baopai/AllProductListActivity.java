/*
 * Hosts three product-list fragments in a ViewPager, with a radio-button tab bar kept in step both
 * ways: swiping checks the matching button, and tapping a button moves the pager. The launching
 * intent's "flag" extra picks the first page. The static timeFlag is raised in onStart and lowered
 * in onStop, and onStart also forces every page to be rebuilt, so each return to the screen shows
 * freshly created fragments.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvavia.view.fragment_jjjy;
import com.dorvavia.view.fragment_spjy;
import com.dorvavia.view.fragment_yjjy;

import java.util.ArrayList;
import java.util.List;

public class AllProductListActivity extends FragmentActivity {

	public static final int YJJY = 1;
	public static final int JJJY = 2;
	public static final int SPJY = 3;
	ImageButton qbjy_btn;
	RadioGroup rgapl;
	ViewPager vpapl;
	List<Fragment> list = new ArrayList<Fragment>();
	RadioButton jjtv,yjtv,sptv;
	FragmentPagerAdapter adapter;
	
	public static boolean timeFlag=true;//是否倒计时印记，因为退出应用后，倒计时需要停止
	
	@Override
	protected void onStart() {
		// This runs after onCreate, so adapter is already set. Because getItemPosition returns
		// POSITION_NONE, this notify makes the pager drop and recreate every page each time the
		// screen becomes visible.
		timeFlag=true;
		adapter.notifyDataSetChanged();
		super.onStart();
	};
	
	@Override
	protected void onStop() {
		timeFlag=false;
		super.onStop();
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_all_product_list);
		qbjy_btn = (ImageButton)findViewById(R.id.qbjy_btn);
		qbjy_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// list must be filled before the adapter is attached, because getCount reads list.size().
		// The order of add() fixes page 0 as yj, page 1 as jj and page 2 as sp.
		add();
		rgapl = (RadioGroup)findViewById(R.id.rgapl);
		
		vpapl = (ViewPager)findViewById(R.id.vpapl);
		jjtv = (RadioButton)findViewById(R.id.jjtv);
		yjtv = (RadioButton)findViewById(R.id.yjtv);
		sptv = (RadioButton)findViewById(R.id.sptv);
		FragmentManager fm = getSupportFragmentManager();
		
		adapter = new FragmentPagerAdapter(fm) {

			@Override
			public int getItemPosition(Object object) {
				// Reporting every item as gone is what makes notifyDataSetChanged rebuild the
				// pages instead of keeping the cached ones.
				return FragmentPagerAdapter.POSITION_NONE;
			}
			
			@Override
			public int getCount() {
				
				return list.size();
			}

			@Override
			public Fragment getItem(int position) {
				
				return list.get(position);
			}
		};
		vpapl.setAdapter(adapter);
		vpapl.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				switch (arg0) {
				case 0:
					rgapl.check(R.id.yjtv);
					break;
                case 1:
                	rgapl.check(R.id.jjtv);
					break;
                case 2:
                	rgapl.check(R.id.sptv);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// With only three pages, a limit of 3 keeps all of them alive, so switching tabs never
		// destroys an off-screen fragment.
		vpapl.setOffscreenPageLimit(3);
		// With no extra, flag defaults to YJJY (1) and page 0 opens. A flag of 2 opens page 1. Any
		// value outside 1 to 3 leaves the pager on its initial page 0.
		int flag = getIntent().getIntExtra("flag", YJJY);//从上一个页面传来的值
		switch (flag) {
		case YJJY:
			vpapl.setCurrentItem(0);	
			break;
        case JJJY:
        	vpapl.setCurrentItem(1);
			break;
		case SPJY:
			vpapl.setCurrentItem(2);
			break;	
		}
	}
	private void add(){
		fragment_yjjy yj = new fragment_yjjy();
		fragment_jjjy jj = new fragment_jjjy();
		fragment_spjy sp = new fragment_spjy();
		list.add(yj);
		list.add(jj);
		list.add(sp);
	}
	/**
	 * Maps the tapped tab button's id to its page index; any other id is ignored.
	 */
	public void pageChange(View v){
		switch (v.getId()) {
		case R.id.yjtv:
			
			vpapl.setCurrentItem(0);
			break;
		case R.id.jjtv:
			vpapl.setCurrentItem(1);
			break;
		case R.id.sptv:
			vpapl.setCurrentItem(2);
			break;
		}
		
	}
}
