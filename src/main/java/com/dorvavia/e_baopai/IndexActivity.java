/*
 * Home screen. It loads up to 20 goods that are being auctioned into the list and sends each of
 * nine buttons to its section. Tapping a row opens that goods' detail page, after the goods has
 * been recorded in the browsing history. The list request starts in onCreate, and the adapter is
 * created only when the reply says "success", so it stays null until then. Between onStart and
 * onStop the ticker runs with timeHandler, which redraws the rows each second so the countdowns
 * move. Contact.userInfo is filled from saved preferences when it is empty, and the member button
 * reads it to pick the user centre or login.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvavia.adapter.AllGoodsAdapter;
import com.dorvavia.common.Contact;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.common.Ticker;
import com.dorvavia.jsonHandler.AllGoodsHandler;
import com.dorvavia.model2.Allgoods;
import com.dorvavia.service.DBService;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 首页：正在拍卖的拍品列表（每秒刷新倒计时），以及各交易方式、分类、新闻公告、平台介绍、会员入口。
 */
public class IndexActivity extends Activity {
	ListView listview;
	/**
	 * Null until the first successful list reply; timeHandler and the row click both read it.
	 */
	BaseAdapter adapter;
	/**
	 * All nine buttons share the one listener built in setButtons, which tells them apart by view
	 * id.
	 */
	Button xbargain_btn, xbidding_btn, xflashot_btn, tab_iv2, newstv, noticetv, bpw, gywm_btn, tab_iv3;
	/**
	 * Ticks the rows once a second while the screen is shown: onStart starts it, onStop stops it.
	 */
	final Ticker ticker = new Ticker();

	@Override
	protected void onStart() {
		// 每秒发送一次消息，在主线程刷新列表
		ticker.start(timeHandler);
		// Paired with ticker.stop in onStop, so ticks run only while the screen is visible and
		// start again on each return to it.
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
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index);
		// 取回保存的用户
		if (Contact.userInfo == null) {
			// Loaded only when empty, so a user already set by logging in this session is not
			// replaced by the stored copy.
			Contact.userInfo = MySharedPrefrence.getInstance(this).getUser();
		}
		// Order matters: findView fills the fields that setButtons and initData then use.
		findView();
		setButtons();
		initData();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row can only be tapped once the adapter is set, since rows appear only after
				// that.
				Allgoods nn = (Allgoods) adapter.getItem(position);
				// 记入浏览记录
				DBService dbService = DBService.getInstance(IndexActivity.this);
				// Checked by id, so tapping the same goods again does not store it twice.
				if (!dbService.hasGoods(nn.id)) {
					dbService.saveGoods(nn);
				}
				Intent intent = new Intent();
				// Only the id is passed, under the key "nn".
				intent.putExtra("nn", nn.id);
				intent.setClass(IndexActivity.this, DetailGoodsActivity.class);
				startActivity(intent);
			}
		});
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.ptjjbiglist);
		xbargain_btn = (Button) findViewById(R.id.xbargain_btn);
		xbidding_btn = (Button) findViewById(R.id.xbidding_btn);
		xflashot_btn = (Button) findViewById(R.id.xflashot_btn);
		tab_iv2 = (Button) findViewById(R.id.tab_iv2);
		newstv = (Button) findViewById(R.id.newstv);
		noticetv = (Button) findViewById(R.id.noticetv);
		bpw = (Button) findViewById(R.id.bpw);
		gywm_btn = (Button) findViewById(R.id.gywm_btn);
		tab_iv3 = (Button) findViewById(R.id.tab_iv3);
	}

	private void setButtons() {
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Each case only picks the target and extras; the intent is started once, after
				// the switch.
				switch (v.getId()) {
				case R.id.xbargain_btn:// 议价交易
					intent.setClass(IndexActivity.this, AllProductListActivity.class);
					intent.putExtra("flag", AllProductListActivity.YJJY);
					break;
				case R.id.xbidding_btn:// 竞价交易
					intent.setClass(IndexActivity.this, AllProductListActivity.class);
					intent.putExtra("flag", AllProductListActivity.JJJY);
					break;
				case R.id.xflashot_btn:// 闪拍交易
					intent.setClass(IndexActivity.this, AllProductListActivity.class);
					intent.putExtra("flag", AllProductListActivity.SPJY);
					break;
				case R.id.tab_iv2:// 分类
					intent.setClass(IndexActivity.this, ClassActivity.class);
					break;
				case R.id.newstv:// 竞价新闻
					intent.setClass(IndexActivity.this, NewsNoticeActivity.class);
					intent.putExtra("flag", NewsNoticeActivity.JJXW);
					break;
				case R.id.noticetv:// 竞价公告
					intent.setClass(IndexActivity.this, NewsNoticeActivity.class);
					intent.putExtra("flag", NewsNoticeActivity.JJGG);
					break;
				case R.id.bpw:// 宝拍网介绍
					intent.setClass(IndexActivity.this, BBWJSActivity.class);
					break;
				case R.id.gywm_btn:// 关于我们
					intent.setClass(IndexActivity.this, AboutUsActivity.class);
					break;
				case R.id.tab_iv3:// 会员：已登录进个人中心，否则去登录
					// Read at click time, so logging in or out elsewhere changes where this button
					// leads.
					if (Contact.userInfo != null) {
						intent.setClass(IndexActivity.this, UserCenterActivity.class);
					} else {
						intent.setClass(IndexActivity.this, LoginActivity.class);
					}
					break;
				}
				startActivity(intent);
			}
		};
		xbargain_btn.setOnClickListener(listener);
		xbidding_btn.setOnClickListener(listener);
		xflashot_btn.setOnClickListener(listener);
		tab_iv2.setOnClickListener(listener);
		newstv.setOnClickListener(listener);
		noticetv.setOnClickListener(listener);
		bpw.setOnClickListener(listener);
		gywm_btn.setOnClickListener(listener);
		tab_iv3.setOnClickListener(listener);
	}

	/**
	 * 获取正在拍卖的拍品
	 */
	private void initData() {
		// Requests 20 goods; only onSuccess is overridden here, and other outcomes are left to
		// MyJsonHttpResponseHandler.
		HttpService.getInstance().getAllGoods(20, new MyJsonHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A reply with no status or any other value counts as failure: the toast shows msg
				// and the list stays as it was.
				if (!"success".equals(response.optString("status"))) {
					Toast.makeText(IndexActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				// Each success builds a fresh adapter, and timeHandler then refreshes this new
				// one.
				adapter = new AllGoodsAdapter(new AllGoodsHandler(response).AllGoodslist, IndexActivity.this);
				listview.setAdapter(adapter);
			}
		});
	}

	/**
	 * Bound to the main thread's looper because it is created during construction.
	 */
	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// the adapter exists only once the list has been loaded
			if (adapter != null) {
				// Redrawing the same data is what moves each row's countdown once a second.
				adapter.notifyDataSetChanged();
			}
		}
	};
}
