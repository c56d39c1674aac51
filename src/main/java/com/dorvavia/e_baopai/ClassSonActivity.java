/*
 * Lists the goods of one subcategory and opens a goods detail on tap. The subcategory id arrives
 * in extra "nn" and is sent with getCategorySon; the response fills the list through
 * AllGoodsAdapter or shows the empty text. Tapped goods are stored in the local browsing history,
 * and their id is passed on in an "nn" extra too.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.adapter.AllGoodsAdapter;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.jsonHandler.AllGoodsHandler;
import com.dorvavia.model2.Allgoods;
import com.dorvavia.service.DBService;
import com.dorvavia.service.HttpService;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 子分类的拍品列表，分类id由ChildCategoryFragment以"nn"传来。
 */
public class ClassSonActivity extends Activity {

	ImageButton ssclassback_btn;
	ListView listview;
	TextView ssclassnodata;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_class_son);
		ssclassback_btn = (ImageButton) findViewById(R.id.ssclassback_btn);
		listview = (ListView) findViewById(R.id.ssclass_list);
		ssclassnodata = (TextView) findViewById(R.id.ssclassnodata);
		ssclassback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String id = getIntent().getStringExtra("nn");
		HttpService.getInstance().getCategorySon(id, new MyJsonHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// optString gives an empty string for a missing status, so an unexpected reply is
				// shown as a failure instead of throwing.
				if (!"success".equals(response.optString("status"))) {
					Toast.makeText(ClassSonActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				List<Allgoods> goods = new AllGoodsHandler(response).AllGoodslist;
				// 没有拍品时显示暂无数据
				if (goods == null || goods.isEmpty()) {
					ssclassnodata.setVisibility(View.VISIBLE);
					return;
				}
				ssclassnodata.setVisibility(View.GONE);
				adapter = new AllGoodsAdapter(goods, ClassSonActivity.this);
				listview.setAdapter(adapter);
			}
		});
		// Set before any adapter exists; rows only appear once the success callback sets the
		// adapter, so adapter is never read while null.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Allgoods nn = (Allgoods) adapter.getItem(position);
				// 记入浏览记录
				DBService dbService = DBService.getInstance(ClassSonActivity.this);
				// Checked first so goods opened twice appear only once in the history.
				if (!dbService.hasGoods(nn.id)) {
					dbService.saveGoods(nn);
				}
				Intent intent = new Intent();
				// Same "nn" key as this screen's own input, but here it carries a goods id for
				// DetailGoodsActivity.
				intent.putExtra("nn", nn.id);
				intent.setClass(ClassSonActivity.this, DetailGoodsActivity.class);
				startActivity(intent);
			}
		});
	}
}
