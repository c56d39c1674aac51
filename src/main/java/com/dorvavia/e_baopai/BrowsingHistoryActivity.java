/*
 * Shows the locally stored browsing history from DBService in a list. A tap opens
 * DetailGoodsActivity for that goods id. A long press opens a small popup beside the row; tapping
 * the popup deletes the entry from the database and from the in-memory list, then refreshes the
 * adapter so the two stay in step.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvavia.adapter.AllGoodsAdapter;
import com.dorvavia.model2.Allgoods;
import com.dorvavia.service.DBService;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity extends Activity {

	ImageButton lljl_btn;
	ListView listView;
	BaseAdapter adapter;
	List<Allgoods> list;
	PopupWindow pop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_browsing_history);
		lljl_btn = (ImageButton)findViewById(R.id.lljl_btn);
		lljl_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView)findViewById(R.id.bh_list);
		list = new ArrayList<Allgoods>();
		// The database results are added into this activity's own list, so a deletion must update
		// both this list and the database.
		list.addAll(DBService.getInstance(this).getAllGoods());
		adapter = new AllGoodsAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Allgoods nn = (Allgoods) adapter.getItem(arg2);
				Intent intent = new Intent();
				// The id is sent under the key "nn", so DetailGoodsActivity has to read it with
				// that same key.
				intent.putExtra("nn", nn.id);
				intent.setClass(BrowsingHistoryActivity.this, DetailGoodsActivity.class);
				startActivity(intent);
				
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long id) {
				final Allgoods ag = list.get(pos);
				final View view = LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.widow2_muban, null);
				// The width is a fixed 85 pixels and the height wraps the inflated content.
				// Setting a background drawable together with focusable and outside-touchable lets
				// a touch outside the popup dismiss it.
				pop = new PopupWindow(view,85,LayoutParams.WRAP_CONTENT);
				pop.setBackgroundDrawable(new BitmapDrawable());
				pop.setFocusable(true);
				pop.setOutsideTouchable(true);
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DBService.getInstance(BrowsingHistoryActivity.this).deleteGoods(ag.id);
						list.remove(ag);
						adapter.notifyDataSetChanged();
						pop.dismiss();
					}
				});
				// The popup is shown just below the pressed row, shifted 550 pixels right of its
				// left edge. Returning true consumes the long press, so no item click follows it.
				pop.showAsDropDown(arg1,550,0);
				return true;
			}
		});
	}

	
}
