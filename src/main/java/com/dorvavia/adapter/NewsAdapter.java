/*
 * Adapts NewsNotice items to newsnotice_item rows, showing each item's title and its happenDate as
 * the time. Rows are inflated only when the ListView offers no recycled view. The two TextViews
 * are cached in a holder kept as the row's tag, so a recycled row just gets new texts.
 */
package com.dorvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvavia.e_baopai.R;
import com.dorvavia.model.NewsNotice;

import java.util.List;

/**
 * 新闻、公告列表适配器：每行标题与时间
 */
public class NewsAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	private List<NewsNotice> list;
	private LayoutInflater inflater;

	public NewsAdapter(List<NewsNotice> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public NewsNotice getItem(int position) {
		return list.get(position);
	}

	/**
	 * Returns the position, so an id names a slot in the list, not a particular notice.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsNotice nn = list.get(position);
		viewhold hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newsnotice_item, null);
			hold = new viewhold();
			hold.title = (TextView) convertView.findViewById(R.id.news_title);// 标题
			hold.time = (TextView) convertView.findViewById(R.id.news_time);// 时间
			convertView.setTag(hold);
		} else {
			hold = (viewhold) convertView.getTag();
		}
		hold.title.setText(nn.title);
		hold.time.setText(nn.happenDate);
		return convertView;
	}

	// 使用类封装每一项
	private class viewhold {
		TextView title;
		TextView time;
	}
}
