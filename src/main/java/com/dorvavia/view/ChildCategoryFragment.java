/*
 * Builds a product category page in code from one Category. Each child of that category becomes a
 * tappable title row, and the child's own children are laid out beneath it in a two-column grid.
 * The category is kept in the fragment arguments, and onCreateView reads it back and inflates the
 * layout. initView then appends every row to the rl1 container. Each tappable entry starts
 * ClassSonActivity with the chosen category's id, as a string, in the "nn" extra.
 */
package com.dorvavia.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavia.common.DensityUtil;
import com.dorvavia.e_baopai.ClassSonActivity;
import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.Category;

/**
 * 产品分类，子类页面
 * */
public class ChildCategoryFragment  extends Fragment {
	
	/**
	 * Set by the constructor, then overwritten from the arguments in onCreateView, so the
	 * arguments value is the one used.
	 */
	Category categroy;//首页分类获取
	LinearLayout rl1 ;//根布局
	
	/**
	 * Used by the system when it recreates the fragment; in that case the category comes only from
	 * the saved arguments.
	 */
	public ChildCategoryFragment(){
		
	}
	public ChildCategoryFragment(Category c){
		this.categroy=c;
		// 放进参数，系统用无参构造重建时也能取回
		Bundle args=new Bundle();
		args.putSerializable("categroy", c);
		setArguments(args);
	}
	//Fragment的View加载完毕的时候调用
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
     // Requires arguments, so the fragment must first have been created through the one-argument
     // constructor.
     categroy=(Category)getArguments().getSerializable("categroy");
     View v=inflater.inflate(R.layout.fra_child_category, null);
     rl1=(LinearLayout)v.findViewById(R.id.rl1);
	 initView();
	return v;
 }
	/**
	 * For each child, adds in order: a grey 40dp title row, a 1dp divider, then its grandchildren
	 * two per row. The order of addView calls is the order shown on screen. categroy and its
	 * children come from the arguments that the one-argument constructor sets.
	 */
	private void initView(){
		
		// children is iterated without a null check, so the category must carry a children array;
		// grandchild arrays are checked further down.
		Category[] children=categroy.children;
		/**
		 *       children.length--父节现有多少个子节点，对子节点遍历，
		 *       父分类里有几条简单文字子分类 就循环多少次
		 */
		for(int i=0;i<children.length;i++){
			
			LinearLayout ll=new LinearLayout(getActivity());
			//线性布局设置
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 40));
			ll.setGravity(Gravity.CENTER_VERTICAL);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(lp);
			ll.setBackgroundColor(Color.parseColor("#eeeeee"));
			//文字分类
			TextView tv=new TextView(getActivity());
			LinearLayout.LayoutParams tvlp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getActivity(), 40));
			tvlp.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, 0, 0);
			tv.setLayoutParams(tvlp);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setText(children[i].name);
			// Copied into a final local so the anonymous listener can capture this child's id; it
			// is sent as a string.
			final int did=children[i].id;
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("nn", did+"");
				intent.setClass(getActivity(), ClassSonActivity.class);
				startActivity(intent);
				}
			});
			
			ll.addView(tv);
			rl1.addView(ll);
			//添加完毕之后 添加分割线
			View v=new View(getActivity());
			//v设置
			LayoutParams lp2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 1));
			v.setBackgroundColor(Color.parseColor("#c0c0c0"));
			v.setLayoutParams(lp2);
			rl1.addView(v);
			 //添加孙结点的布局
			//第三个分类的个数个数 每一条简单文字对应第三个孙数据，有多少条文字，就有多少个分类
			Category[] suns=children[i].children;
			// A child with a null or empty grandchild array gets only its title row and divider.
			if(suns!=null&&suns.length>0){
				
				LinearLayout tl=new LinearLayout(getActivity());
				LinearLayout.LayoutParams tlp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				tl.setOrientation(LinearLayout.VERTICAL);
				tl.setLayoutParams(tlp);
				tl.setBackgroundColor(Color.parseColor("#ffffff"));
				tl.setGravity(Gravity.CENTER_VERTICAL);
              // index walks suns across all rows; after j full rows it equals 2*j.
              int index=0;
		          // Integer division gives the number of full pairs: 5 grandchildren give 2 rows
		          // covering indices 0 to 3. The fifth is left for the odd-length branch below.
		          for(int j=0;j<suns.length/2;j++){     
		        	 LinearLayout tr=new LinearLayout(getActivity());
			  	 LinearLayout.LayoutParams trlp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			  	 tr.setOrientation(LinearLayout.HORIZONTAL);
			  	 tr.setLayoutParams(trlp); 
                      for(int k=0;k<2;k++){                   	  
                      TextView tv1=new TextView(getActivity());
                      // Width 0 with weight 1 makes the two cells in a row split the row width
                      // equally.
                      LinearLayout.LayoutParams tv1lp=new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getActivity(), 30),1);
			  				  	    		tv1.setLayoutParams(tv1lp);
				    				tv1.setText(suns[index].name);
				    				tv1.setPadding(DensityUtil.dip2px(getActivity(), 10), 0, 0, 0);
				    				tr.addView(tv1);
				    				final int eid=suns[index].id;
									tv1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
										Intent intent=new Intent();
										intent.putExtra("nn", eid+"");
										intent.setClass(getActivity(), ClassSonActivity.class);
										startActivity(intent);
										}
									});
				    			index ++;
                      }
                      tl.addView(tr);  
            }
		          //孙结的点奇数判断，加上填充的布局
 		          if(suns.length%2!=0){

	  	        	 LinearLayout tr2=new LinearLayout(getActivity());
	 			  	 LinearLayout.LayoutParams tr2lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	 			  	 tr2.setOrientation(LinearLayout.HORIZONTAL);
	 			  	 tr2.setGravity(Gravity.CENTER_VERTICAL);
	 			  	 tr2.setLayoutParams(tr2lp);
	 			  	 
	 	  	            TextView tv1=new TextView(getActivity());
	 	  	          	// An empty view with the same weight fills the second cell, so the lone
	 	  	          	// item keeps half the width and lines up with the left column above.
	 	  	          	View nullView=new View(getActivity());
	 	  	          	LinearLayout.LayoutParams tv1lp=new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getActivity(), 30),1);
		  	    		tv1.setLayoutParams(tv1lp);
	 	  	            nullView.setLayoutParams(tv1lp);
		  				tv1.setText(suns[suns.length-1].name);
		  				tv1.setPadding(DensityUtil.dip2px(getActivity(), 10), 0, 0,0);
		  				nullView.setPadding(DensityUtil.dip2px(getActivity(), 5), 0, 0,0);
		  				tr2.addView(tv1);
		  			   tr2.addView(nullView);
					final int zid=suns[suns.length-1].id;
					tv1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						Intent intent=new Intent();
						intent.putExtra("nn", zid+"");
						intent.setClass(getActivity(), ClassSonActivity.class);
						startActivity(intent);
					}
				});
				tl.addView(tr2);
 		          }
		      rl1.addView(tl);
			}
		}			
 	}  
	
  }
