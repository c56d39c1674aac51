/*
 * Adapts a list of Bills bid records to rows of the jmjl_list_item layout, showing member code,
 * price, currency symbol and unit. getView inflates a row only when no recycled view is given. It
 * keeps the row's four TextViews in a holder stored as the view's tag, so recycled rows skip the
 * lookups.
 */
package com.dorvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.Bills;

import java.util.List;

/**
 * 竞买记录适配器：每一条出价的会员、价格、货币符号和单位
 * 
 */
public class BillsAdapter extends BaseAdapter {

	private List<Bills> list;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call and only read within that call, so it carries nothing
	 * between rows.
	 */
	viewhold hold = null;

	/**
	 * BillsAdapter
	 * 
	 * @param list
	 * @param context
	 */
	public BillsAdapter(List<Bills> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Bills getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so an id does not stay with an item if the list is
		// reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Bills b = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jmjl_list_item, null);
			hold = new viewhold();
			hold.memberCode = (TextView) convertView.findViewById(R.id.name);// 出价会员
			hold.price = (TextView) convertView.findViewById(R.id.price_tv);// 出价
			hold.symbol = (TextView) convertView.findViewById(R.id.pricefu_tv);// 货币符号
			hold.unit = (TextView) convertView.findViewById(R.id.dun);// 单位
			convertView.setTag(hold);
		} else {
			hold = (viewhold) convertView.getTag();
		}
		hold.memberCode.setText(b.memberCode);
		hold.price.setText(b.price);
		hold.symbol.setText(b.symbol);
		hold.unit.setText(b.unit);
		return convertView;
	}

	// 使用类封装每一项
	private class viewhold {
		TextView memberCode;
		TextView price;
		TextView symbol;
		TextView unit;
	}
}
