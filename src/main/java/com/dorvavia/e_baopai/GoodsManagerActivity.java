/*
 * Shows the signed-in user's goods filtered by one of six statuses, which are picked from a
 * drop-down of buttons, and fetches each list over HTTP. onCreate binds the views and wires the
 * back button, the drop-down toggle and the status buttons, then loads the default "readyExamine"
 * list. Each load first logs in again with the stored mobile and password and saves the returned
 * user. Only then does it request the list for the current status, and that reply replaces the
 * list adapter. The status field is shared by the buttons and the reply callbacks, and while the
 * activity is visible a Ticker drives timeHandler to redraw the current adapter.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.adapter.BiddingGoodsAdapter;
import com.dorvavia.common.Contact;
import com.dorvavia.common.Ticker;
import com.dorvavia.jsonHandler.BiddingGoodsHandler;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.model2.BiddingGoods;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, the adapter built from the latest accepted reply and the status
 * filter; the Ticker lives as long as the activity and follows its visibility.
 */
public class GoodsManagerActivity extends Activity {

	
	Button classchoose_btn,btn_readyExamine,btn_checking,btn_notPass,btn_online,btn_over,btn_passed;
	ImageButton gmchooseback_btn;
	ListView listview;
	TextView gmnodata;
	LinearLayout gm_list;
	/**
	 * Null until the first list reply for the current status arrives, which is why every use
	 * checks for null.
	 */
	BaseAdapter adapter;
	
	/**
	 * The filter sent to the server. Only the status buttons change it, and each list reply is
	 * compared against it.
	 */
	String status="readyExamine";
	final Ticker ticker = new Ticker();
	@Override
	protected void onStart() {
		// refresh the list once per second while the activity is visible
		ticker.start(timeHandler);
		super.onStart();
	}
	@Override
	protected void onStop() {
		// Stops redraw messages while the activity is hidden; onStart starts them again.
		ticker.stop();
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_manager);

		// Must run before the listeners below, because they dereference the fields that findView
		// assigns.
		findView();
		
		gmchooseback_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		classchoose_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shows or hides the drop-down that holds the status buttons.
				if (gm_list.getVisibility() == View.GONE) {
					gm_list.setVisibility(View.VISIBLE);
				} else {
					gm_list.setVisibility(View.GONE);
				}

			}
		});
		
		// Loads the default list; with no stored user this opens LoginActivity instead.
		initData(status);
		
		btn_readyExamine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each status button hides the drop-down and relabels the chooser. It sets status
				// before calling initData, so the request and the later reply check both see the
				// new value. It then redraws the old adapter until the new reply replaces it.
				gm_list.setVisibility(View.GONE);
				classchoose_btn.setText("待审核");
				status="readyExamine";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		btn_checking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gm_list.setVisibility(View.GONE);
				classchoose_btn.setText("审核中");
				status="checking";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		btn_notPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gm_list.setVisibility(View.GONE);
				classchoose_btn.setText("未通过");
				status="notPass";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		btn_online.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gm_list.setVisibility(View.GONE);
				classchoose_btn.setText("已发布");
				status="online";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		btn_passed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gm_list.setVisibility(View.GONE);
				classchoose_btn.setText("已出价");
				status="passed";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		btn_over.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gm_list.setVisibility(View.GONE);
				classchoose_btn.setText("已结束");
				status="over";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
	}

	private void findView() {
		classchoose_btn = (Button) findViewById(R.id.classchoose_btn);
		gmchooseback_btn = (ImageButton) findViewById(R.id.gmchooseback_btn);
		gm_list = (LinearLayout) findViewById(R.id.gm_list);
		btn_readyExamine = (Button) findViewById(R.id.btn_readyExamine);
		btn_checking = (Button) findViewById(R.id.btn_checking);
		btn_notPass = (Button) findViewById(R.id.btn_notPass);
		btn_online = (Button) findViewById(R.id.btn_online);
		btn_over = (Button) findViewById(R.id.btn_over);
		btn_passed = (Button) findViewById(R.id.btn_passed);
		listview=(ListView)findViewById(R.id.goodsManager_list);
		gmnodata = (TextView) findViewById(R.id.gmnodata);

	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * adapter; it only redraws and fetches nothing.
	 */
	private Handler timeHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
	};

	/**
	 * requestedStatus is captured for the reply check, while the list request reads the status
	 * field at the moment the login reply arrives.
	 */
	private void initData(final String requestedStatus) {
		
		// With no stored user nothing is fetched, and the list keeps whatever it already showed.
		if(Contact.userInfo==null){
			Toast.makeText(GoodsManagerActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent itent=new Intent(GoodsManagerActivity.this, LoginActivity.class);
			startActivity(itent);
		}else{
		HttpService.getInstance().login(Contact.userInfo.mobile, Contact.userInfo.pwd, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(GoodsManagerActivity.this, "网络获取失败！请检查网络设置或网络信号。",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("TAG", response.toString());
				LoginHandler loginHandler = null;
				try {
					String answer = response.getString("status");
					if (answer.equals("success")) {
						//登陆成功
						loginHandler = new LoginHandler(response);
					}
					// Any reply status other than "success" leaves loginHandler null, so the
					// method ends here without fetching the list or changing the stored user.
					if (loginHandler == null) {
						super.onSuccess(statusCode, headers, response);
						return;
					}
					loginHandler.userInfo.pwd = Contact.userInfo.pwd;	// save current pwd
					// Replaces the shared user with the server's copy, keeping the earlier
					// password, so later loads can log in again.
					Contact.userInfo = loginHandler.userInfo;
					// 保存当前成功登陆得用户信息
					MySharedPrefrence mySpf = MySharedPrefrence
							.getInstance(GoodsManagerActivity.this);
					mySpf.saveUser(Contact.userInfo);					
					//获取宝贝管理列表
					HttpService.getInstance().getGoodsManager(status, 20L, 0L, new JsonHttpResponseHandler() {
									@Override
									public void onFailure(int statusCode,
											Header[] headers,
											Throwable throwable,
											JSONObject errorResponse) {
										Log.i("lx","获取网络失败！！！");
										Toast.makeText(GoodsManagerActivity.this, "网络获取失败！请检查网络设置或网络信号。",
												Toast.LENGTH_SHORT).show();
										super.onFailure(statusCode, headers, throwable,errorResponse);
									}
	
									@Override
									public void onSuccess(int statusCode,
											Header[] headers,
											JSONObject response) {
										Log.i("lx","获取网络成功！！！");
										Log.i("TAG110", response.toString());	
										// a reply for a status no longer chosen is dropped
										if (!requestedStatus.equals(status)) {
											return;
										}
										List<BiddingGoods> goods = new BiddingGoodsHandler(
												response).BiddingGoodslist;
										// A null list shows the no-data label, and the adapter is
										// still built with that null list.
										if (goods != null) {
											gmnodata.setVisibility(View.GONE);
										} else {
											gmnodata.setVisibility(View.VISIBLE);
										}
										// A new adapter is built for each accepted reply;
										// timeHandler and the buttons always redraw whichever
										// adapter is current.
										adapter=new BiddingGoodsAdapter(goods, GoodsManagerActivity.this);
										listview.setAdapter(adapter);

										super.onSuccess(statusCode, headers,
												response);
									}
	
								});
						
						
					
				} catch (JSONException e) {
					// A missing or non-string status key is only printed: no message is shown and
					// no list is requested.
					e.printStackTrace();
				}

				// Reached both after the list request has started and after a caught
				// JSONException.
				super.onSuccess(statusCode, headers, response);
			}
		});
		}
	}

}
