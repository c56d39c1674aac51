/*
 * Lists the goods the logged-in member follows. onCreate wires the back button, loads the list
 * once through initData, and opens DetailGoodsActivity with the row's productId under "nn" when a
 * row is tapped. initData refreshes the login with MemberRefresh, then calls
 * HttpService.getMyFollow; a successful reply replaces adapter with a new FollowGoodsAdapter. From
 * onStart to onStop, timeHandler redraws the current adapter.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.dorvavia.adapter.FollowGoodsAdapter;
import com.dorvavia.common.Contact;
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.common.Ticker;
import com.dorvavia.jsonHandler.FollowGoodsHandler;
import com.dorvavia.model2.FollowGoods;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyFollowActivity extends Activity {
	ImageButton myFollowback_btn;
	ListView listview;
	/**
	 * Null until the first successful reply; the row click listener and timeHandler both read it.
	 */
	BaseAdapter adapter;
	/**
	 * Ticks the rows once a second while the screen is shown: onStart starts it, onStop stops it.
	 */
	final Ticker ticker = new Ticker();
	TextView mfnodata;
	@Override
	protected void onStart() {
		ticker.start(timeHandler);
		super.onStart();
	}
	@Override
	protected void onStop() {
        ticker.stop();
		super.onStop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_follow);
		findView();
		myFollowback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs once per creation; if no user is logged in, the login screen opens and nothing here
		// reloads the list afterwards.
		initData();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FollowGoods nn = (FollowGoods) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("nn", nn.productId.toString());
				intent.setClass(MyFollowActivity.this,
						DetailGoodsActivity.class);
				startActivity(intent);
			}
		});
	}

	private void findView() {
		myFollowback_btn = (ImageButton) findViewById(R.id.myFollowback_btn);
		listview = (ListView) findViewById(R.id.myFollow_list);
		mfnodata = (TextView) findViewById(R.id.mfnodata);
	}

	private void initData() {
		// Same guard as in MyBiddingActivity: without Contact.userInfo no request is made.
		if (Contact.userInfo == null) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent itent = new Intent(this, LoginActivity.class);
			startActivity(itent);
		} else {
			// 先登录，再取列表
			new MemberRefresh(this) {
				@Override
				protected void onMember() {
					HttpService
					.getInstance()
					.getMyFollow(
							20L,
							0L,
							new JsonHttpResponseHandler() {
								public void onFailure(
										int statusCode,
										Header[] headers,
										Throwable throwable,
										JSONObject errorResponse) {
									// A failed request only shows a toast; any list already shown
									// stays.
									Log.i("lx", "获取网络失败！！！");
									Toast.makeText(
											MyFollowActivity.this,
											"网络获取失败！请检查网络设置或网络信号。",
											Toast.LENGTH_SHORT)
											.show();
									super.onFailure(
											statusCode,
											headers,
											throwable,
											errorResponse);
								};

								public void onSuccess(
										int statusCode,
										Header[] headers,
										JSONObject response) {
									Log.i("lx", "获取网络成功！！！");
									Log.i("TAG110", response.toString());
									List<FollowGoods> goods = new FollowGoodsHandler(
											response).FollowGoodslist;
									// Nothing in this class makes mfnodata visible, so when goods
									// is null it keeps the visibility the layout gave it.
									if (goods != null) {
										mfnodata.setVisibility(View.GONE);
									}
									// The adapter is built even for a null list.
									adapter = new FollowGoodsAdapter(
											goods,MyFollowActivity.this);
									listview.setAdapter(adapter);

									super.onSuccess(statusCode,
											headers, response);
								};
							});
				}
			}.start();

		}
	}
	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
            // the adapter exists only once the list has been loaded
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
		}
	};

}
