/*
 * Lists the buyer rule pages by name; tapping a row opens the matching rules activity. The names
 * are wrapped as More items for a BaseAdapter, and the tapped position indexes straight into
 * pages.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavia.model.More;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家须知：每一行打开一个规则页面。
 */
public class BuyerKnowActivity extends Activity {

	ListView listView;
	List<More> list = null;
	LayoutInflater lif;
	ImageButton back_btn;
	// 页面布局、返回按钮，以及每一行的名称和它打开的页面
	int layout = R.layout.activity_buyer_know;
	int backId = R.id.buyback_btn;
	/**
	 * names and pages are parallel: entry i of names opens entry i of pages, so both must keep the
	 * same length and order.
	 */
	String[] names = { "竞价交易规则", "竞价交易流程", "竞价分类", "议价交易规则", "议价交易流程", "议价交易介绍" };
	Class<?>[] pages = { JJJYGZActivity.class, JJJYLCActivity.class, JJFLActivity.class,
			YJJYGZActivity.class, YJJYLCActivity.class, YJJYJSActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		back_btn = (ImageButton) findViewById(backId);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.rulebiglist);
		list = new ArrayList<More>();
		lif = LayoutInflater.from(this);

		// Built once in onCreate, so list holds the names in the same order as pages.
		for (String name : names) {
			list.add(new More(name));
		}

		BaseAdapter adpter = new BaseAdapter() {

			@Override
			public View getView(int position, View view, ViewGroup group) {
				More m = list.get(position);
				// A new row is inflated on every call; the recycled view passed in is not reused.
				view = lif.inflate(R.layout.allmorelist, null);
				TextView tvname = (TextView) view.findViewById(R.id.more_listname);
				tvname.setText(m.getName());
				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		};
		listView.setAdapter(adpter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 matches the index into names only while the list has no header views;
				// tapping the third row, 竞价分类, opens JJFLActivity.
				Intent intent = new Intent(BuyerKnowActivity.this, pages[arg2]);
				startActivity(intent);
			}
		});
	}

}
