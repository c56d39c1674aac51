/*
 * Shows the logged-in member's auction entries, filtered by one of six status values chosen from a
 * drop-down panel of buttons. Each filter button writes the shared field status and calls
 * initData. initData refreshes the login through MemberRefresh and then asks HttpService for the
 * list; a successful reply builds a new BiddingGoodsAdapter. While the screen is visible,
 * timeHandler redraws whatever adapter is current. Tapping a row opens DetailGoodsActivity with
 * that item's id under "nn".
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.adapter.BiddingGoodsAdapter;
import com.dorvavia.common.Contact;
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.common.Ticker;
import com.dorvavia.jsonHandler.BiddingGoodsHandler;
import com.dorvavia.model2.BiddingGoods;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyBiddingActivity extends Activity {
	ImageButton mbchooseback_btn;
	Button mbclasschoose_btn, btn_noziliao, btn_shenhe, btn_quickchujia,
			btn_yichujia, btn_jingpaiover, btn_noBZJ;
	LinearLayout ll_list;

	ListView listview;
	/**
	 * Null until the first successful reply, then replaced by each later reply rather than
	 * refilled, so the row click listener and timeHandler always read the list shown last.
	 */
	BaseAdapter adapter;
	/**
	 * Filter sent with every list request. It starts as "noMargin", matching the first button, and
	 * the reply check in initData compares against it.
	 */
	String status = "noMargin";
	/**
	 * Ticks the rows once a second while the screen is shown: onStart starts it, onStop stops it.
	 */
	final Ticker ticker = new Ticker();
	TextView mbnodata;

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
		setContentView(R.layout.activity_my_bidding);
		findView();
		mbchooseback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mbclasschoose_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The panel of filter buttons is toggled by this button; each filter button hides
				// it again.
				if (ll_list.getVisibility() == View.GONE) {
					ll_list.setVisibility(View.VISIBLE);
				} else {
					ll_list.setVisibility(View.GONE);
				}
			}
		});
		// Loads the default "noMargin" list; status already holds that value, so this reply passes
		// the stale-reply check.
		initData(status);
		// 未支付保证金
		btn_noBZJ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_list.setVisibility(View.GONE);
				mbclasschoose_btn.setText("未支付保证金");
				// The field must be set before initData, because the request reads status when it
				// is sent, not the parameter.
				status = "noMargin";
				initData(status);
				// initData is asynchronous, so this redraws the adapter that is already set, if
				// any. The new list arrives later through setAdapter.
				if (adapter != null) adapter.notifyDataSetChanged();

			}
		});
		// 未上传资料
		btn_noziliao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_list.setVisibility(View.GONE);
				mbclasschoose_btn.setText("未上传资料");
				status = "noInfo";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		// 审核中
		btn_shenhe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_list.setVisibility(View.GONE);
				mbclasschoose_btn.setText("审核中");
				status = "checking";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		// 快捷出价
		btn_quickchujia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_list.setVisibility(View.GONE);
				mbclasschoose_btn.setText("快捷出价");
				status = "noBid";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		// 已出价
		btn_yichujia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_list.setVisibility(View.GONE);
				mbclasschoose_btn.setText("已出价");
				status = "bid";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		// 竞拍结束
		btn_jingpaiover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_list.setVisibility(View.GONE);
				mbclasschoose_btn.setText("竞拍结束");
				status = "over";
				initData(status);
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows exist only after setAdapter, so adapter is not null here; the position
				// indexes the adapter that is showing.
				BiddingGoods nn = (BiddingGoods) adapter.getItem(position);
				Intent intent = new Intent();
				// The key "nn" is the one MyFollowActivity also uses, carrying productId there
				// instead of id.
				intent.putExtra("nn", nn.id.toString());
				intent.setClass(MyBiddingActivity.this,
						DetailGoodsActivity.class);
				startActivity(intent);
			}
		});
	}

	private void findView() {
		mbclasschoose_btn = (Button) findViewById(R.id.mbclasschoose_btn);
		mbchooseback_btn = (ImageButton) findViewById(R.id.mbchooseback_btn);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		btn_noziliao = (Button) findViewById(R.id.btn_noziliao);
		btn_shenhe = (Button) findViewById(R.id.btn_shenhe);
		btn_quickchujia = (Button) findViewById(R.id.btn_quickchujia);
		btn_yichujia = (Button) findViewById(R.id.btn_yichujia);
		btn_jingpaiover = (Button) findViewById(R.id.btn_jingpaiover);
		btn_noBZJ = (Button) findViewById(R.id.btn_noBZJ);
		listview = (ListView) findViewById(R.id.myBidding_list);
		mbnodata = (TextView) findViewById(R.id.mbnodata);
	}

	/**
	 * With no user in Contact, this opens LoginActivity and loads nothing. Otherwise it logs in
	 * again with the stored mobile and password, saves the returned user, and then requests the
	 * list. The request reads the field status; its reply is shown only while that is still this
	 * parameter.
	 */
	private void initData(final String requestedStatus) {
		// No list is loaded on this path, and returning from login does not reload it, since
		// initData runs only from onCreate and the filter buttons.
		if (Contact.userInfo == null) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent itent = new Intent(this, LoginActivity.class);
			startActivity(itent);
		} else {

			// 先登录，再取列表
			new MemberRefresh(this) {
				@Override
				protected void onMember() {
					// status is read here, after the login refresh, so a filter tapped during the
					// refresh is what gets requested.
					HttpService
							.getInstance()
							.getMyBidding(
									status,
									20L,
									0L,
									new JsonHttpResponseHandler() {
										public void onFailure(
												int statusCode,
												Header[] headers,
												Throwable throwable,
												JSONObject errorResponse) {
											// On failure only a toast is shown; the adapter and
											// list from the previous reply stay on screen.
											Log.i("lx", "获取网络失败！！！");
											Toast.makeText(
													MyBiddingActivity.this,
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
											// a reply for a status no longer chosen is dropped
											if (!requestedStatus.equals(status)) {
												return;
											}
											List<BiddingGoods> goods = new BiddingGoodsHandler(
													response).BiddingGoodslist;
											// The empty-state text appears only when the parser
											// yields a null list; a non-null empty list hides it
											// and shows no rows.
											if (goods != null) {
												mbnodata.setVisibility(View.GONE);
											} else {
												mbnodata.setVisibility(View.VISIBLE);
											}
											// The adapter is built even when goods is null, and
											// timeHandler's next tick redraws this new one.
											adapter = new BiddingGoodsAdapter(
													goods,MyBiddingActivity.this);
											listview.setAdapter(adapter);
											super.onSuccess(
													statusCode,
													headers,
													response);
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
