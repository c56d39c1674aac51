/*
 * Shows the orders the logged-in member won. onCreate binds the back button, the list and the
 * empty-text view. initData then checks for a member and logs in again through MemberRefresh. Only
 * after that does it request the order bills, whose result fills the list or shows the empty text.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.adapter.OrderBillDatasAdapter;
import com.dorvavia.common.Contact;
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.jsonHandler.OrderBillHandler;
import com.dorvavia.model2.OrderBillDatas;
import com.dorvavia.service.HttpService;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 竞得拍品：会员竞得的已结束拍品
 */
public class BuyerDoneActivity extends Activity {
	ImageButton back_btn;
	// 页面布局、返回按钮、列表，以及订单账单的种类
	int layout = R.layout.activity_buyer_done;
	int backId = R.id.bdback_btn;
	int listId = R.id.buyerDone_list;
	/**
	 * Sent as the first argument of getOrderBill to choose which bills come back.
	 */
	String status = "buyer";
	ListView listview;
	TextView nodata;
	OrderBillDatasAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		back_btn = (ImageButton) findViewById(backId);
		listview = (ListView) findViewById(listId);
		nodata = (TextView) findViewById(R.id.nodata);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}

	/**
	 * 先重新登录，再获取订单账单；未登录时去登录页
	 */
	private void initData() {
		if (Contact.userInfo == null) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent itent = new Intent(this, LoginActivity.class);
			startActivity(itent);
			// This screen stays open under the login page and does not retry when the user
			// returns, because initData runs only from onCreate.
			return;
		}
		new MemberRefresh(this) {
			@Override
			protected void onMember() {
				// Runs only after a successful re-login, so the request is never sent while the
				// login is rejected.
				HttpService.getInstance().getOrderBill(status, 20, 0,
						new MyJsonHttpResponseHandler(BuyerDoneActivity.this) {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								Log.i("TAG110", response.toString());
								List<OrderBillDatas> obds = new OrderBillHandler(response).OrderBillDataslist;
								// A null or empty list shows the empty text and leaves the list
								// without an adapter.
								if (obds == null || obds.isEmpty()) {
									nodata.setVisibility(View.VISIBLE);
									return;
								}
								nodata.setVisibility(View.GONE);
								adapter = new OrderBillDatasAdapter(obds, BuyerDoneActivity.this);
								listview.setAdapter(adapter);
							}
						});
			}
		}.start();
	}

}
