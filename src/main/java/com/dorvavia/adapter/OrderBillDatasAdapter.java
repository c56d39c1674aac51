/*
 * Binds a list of OrderBillDatas to buyerdone_list_item rows. getView reuses or builds a viewhold.
 * It fills product name, mode, dateTime written as given without formatting, unit, memberName,
 * code and currency symbol. It then loads the picture through ImageLoader.
 */
package com.dorvavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.OrderBillDatas;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 竞得拍品适配器
 * 
 */
public class OrderBillDatasAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the caller's changes show up only after
	 * notifyDataSetChanged.
	 */
	private List<OrderBillDatas> list;
	private LayoutInflater inflater;
	DisplayImageOptions options;
	viewhold hold = null;

	/**
	 * OrderBillDatasAdapter
	 * 
	 * @param list
	 * @param context
	 */
	public OrderBillDatasAdapter(List<OrderBillDatas> list, Context context) {
		this.list = list;

		inflater = LayoutInflater.from(context);
		// Shared by all rows: the same nopic fallback for loading, empty URI and failure, with
		// memory and disk caching.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.nopic)
				.showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	public int getCount() {
		return list.size();
	}

	public OrderBillDatas getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Position is the id, so ids are not stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderBillDatas obd = list.get(position);		
		// New rows are inflated and their children looked up once, with the holder saved as the
		// tag; recycled rows just read it back.
		if (convertView == null) {		
			convertView = inflater.inflate(R.layout.buyerdone_list_item, null);
			hold = new viewhold();
			hold.title = (TextView) convertView.findViewById(R.id.bdgoodsname_id);
			hold.endDate = (TextView) convertView.findViewById(R.id.bdsaletime_tv);// 拍卖结束时间
			hold.mode = (TextView) convertView.findViewById(R.id.bdsaletype);// 拍卖方式
			hold.memberName = (TextView) convertView
					.findViewById(R.id.salerName);
			hold.doneNum = (TextView) convertView
					.findViewById(R.id.doneNum);
			hold.picUrl = (ImageView) convertView.findViewById(R.id.bdgoodsiv);
			hold.unit = (TextView) convertView.findViewById(R.id.bddun);
			hold.bdtotalpricefu_tv = (TextView) convertView.findViewById(R.id.bdtotalpricefu_tv);
			convertView.setTag(hold);
		} else {
			hold = (viewhold) convertView.getTag();
		}
		hold.title.setText(obd.productName);		

		hold.mode.setText(obd.mode);//模式
		// mode must be non-null for equals. Unmatched modes set no background, so a recycled row
		// keeps its previous color.
		if (obd.mode.equals("竞价")) {//1、竞价 2、议价 3、闪拍
			hold.mode.setBackgroundColor(Color.parseColor("#216fb9"));
		} else if (obd.mode.equals("议价")) {
			hold.mode.setBackgroundColor(Color.parseColor("#e34d4e"));
		} else if (obd.mode.equals("闪拍")) {
			hold.mode.setBackgroundColor(Color.parseColor("#ffcc00"));
		}

		hold.endDate.setText(obd.dateTime);
		hold.unit.setText(obd.unit);//单位
		hold.memberName.setText(obd.memberName);//会员名
		// The code field is shown in the view looked up as doneNum.
		hold.doneNum.setText(obd.code);		
		hold.bdtotalpricefu_tv.setText(obd.symbol);// 总价货币符号
		ImageLoader.getInstance().displayImage(obd.picUrl, hold.picUrl, options);

	
		return convertView;

	}

	// 使用类封装每一项
	private class viewhold {
		ImageView picUrl;
		TextView mode;
		TextView title;
		TextView endDate;		
		TextView unit;
		TextView doneNum;
		TextView memberName;
		TextView bdtotalpricefu_tv;
	}

}
