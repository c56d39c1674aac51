/*
 * Shows one auction item's detail page for the id passed in the intent extra "nn", and lets the
 * user follow the item and bid on it. initData requests the detail asynchronously. Its callback
 * stores goodsDetail and endTime, builds the tab fragments with add() and posts messages 1 and 2
 * to handler so the countdown text and the pager refresh. It then fills the text views and, when
 * bidding is allowed, replaces the deposit button with the bid panel. The bid button asks for
 * confirmation, logs in again with the saved credentials, then submits the amount in jiahow_et.
 * The radio group and the view pager follow each other in both directions.
 */
package com.dorvavia.e_baopai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvavia.common.Contact;
import com.dorvavia.common.CustomViewPager;
import com.dorvavia.common.Ticker;
import com.dorvavia.common.TimeUtils;
import com.dorvavia.jsonHandler.GoodsDetailHandler;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.model.Allgoods;
import com.dorvavia.model.DetailGoods;
import com.dorvavia.model2.GoodsDetail;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.dorvavia.view.DetailFraHsxz;
import com.dorvavia.view.DetailFraJmxz;
import com.dorvavia.view.DetailFraLxfs;
import com.dorvavia.view.DetailFraWjcl;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailGoodsActivity extends FragmentActivity {
	TextView tvname;
	TextView tvlookAddress;
	TextView tvcurrentPrice;
	TextView tvstartPrice;
	TextView tvchangePrice;
	TextView tvmargin;
	TextView tvstatus;
	TextView tvendTime;
	RadioGroup drg;
	CustomViewPager vpdetails;
	RadioButton dtv1;
	RadioButton dtv2;
	RadioButton dtv3;
	RadioButton dtv4;
	ToggleButton detail_shou;
	Button pay_baozheng;
	Button map_btn;
	ArrayList<DetailGoods> dgr;
	ImageButton degoback_btn;
	Button jiajia_btn;
	Button chujia_btn;
	Button jianjia_btn;
	ImageView detailgoods_pic;
	TextView qipaiprice;
	TextView jiajiaprice;
	TextView baozhengprice;
	TextView shenmecla;
	TextView country;
	TextView paiwho;
	TextView booleanjiao;
	Allgoods n;
	/**
	 * Item id read from the "nn" extra in onCreate; the detail, watch and bid requests and the
	 * deposit and bid-record screens are all keyed by it.
	 */
	public String id;
	TextView nowprice;
	EditText jiahow_et;
	View jmk;
	TextView jmjl;
	// 把handler里面的数据加载到tv_endTime里面
	String endTime;
	/**
	 * Null until the detail request succeeds; the price buttons and price() read it, and they are
	 * only wired inside that callback, after it is set.
	 */
	GoodsDetail goodsDetail;
	RelativeLayout pay_chujia;
	/**
	 * Shows the nopic drawable while loading, for an empty URI and on failure, and caches each
	 * image in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.nopic).showImageForEmptyUri(R.drawable.nopic)
			.showImageOnFail(R.drawable.nopic).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_goods);

		pay_chujia = (RelativeLayout) findViewById(R.id.pay_chujia);
		this.tvname = (TextView) findViewById(R.id.detail_title);
		this.tvlookAddress = (TextView) findViewById(R.id.lookadress_tv);
		this.tvcurrentPrice = (TextView) findViewById(R.id.nowprice);
		this.tvstartPrice = (TextView) findViewById(R.id.qipaiprice);
		this.tvchangePrice = (TextView) findViewById(R.id.jiajiaprice);
		this.tvmargin = (TextView) findViewById(R.id.baozhengprice);
		this.tvstatus = (TextView) findViewById(R.id.whenclass_btn);
		this.tvendTime = (TextView) findViewById(R.id.endtime_tv);
		this.paiwho = (TextView) findViewById(R.id.paiwho);
		this.booleanjiao = (TextView) findViewById(R.id.booleanjiao);
		this.country = (TextView) findViewById(R.id.country);
		this.shenmecla = (TextView) findViewById(R.id.jglx);
		// Same R.id.nowprice view as tvcurrentPrice, so after the callback sets the current price,
		// the bid box can copy it from here.
		this.nowprice = (TextView) findViewById(R.id.nowprice);
		this.jiajia_btn = (Button) findViewById(R.id.jiajia_btn);
		this.jianjia_btn = (Button) findViewById(R.id.jianjia_btn);
		this.jiahow_et = (EditText) findViewById(R.id.jiahow_et);
		this.jmjl = (TextView) findViewById(R.id.jmjl);
		this.jmk = findViewById(R.id.jmk);
		this.chujia_btn = (Button) findViewById(R.id.chujia_btn);
		this.detailgoods_pic = (ImageView) findViewById(R.id.detailgoods_pic);
		this.detail_shou = (ToggleButton) findViewById(R.id.detail_shou);

		// Must be read before initData and guanZhu run, since both use id.
		id = (String) getIntent().getSerializableExtra("nn");
		// 获取数据
		initData();
		// Only attaches the follow listener; the detail request started just above is
		// asynchronous, so the listener is in place before the callback sets the toggle's state.
		guanZhu();

		degoback_btn = (ImageButton) findViewById(R.id.degoback_btn);
		degoback_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens PayBZXZActivity for this item; the detail callback hides this button when bidding
		// is allowed.
		pay_baozheng = (Button) findViewById(R.id.pay_baozheng);
		pay_baozheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("goodsId", id);
				intent.setClass(DetailGoodsActivity.this, PayBZXZActivity.class);
				startActivity(intent);
			}
		});
		this.map_btn = (Button) findViewById(R.id.ditu_btn);
		this.map_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(DetailGoodsActivity.this, "地图功能程序猿正在努力开发中，敬请期待", Toast.LENGTH_SHORT)
						.show();
			}
		});

		// Tapping the bid-count area opens BidRecordsActivity for this item.
		jmk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("goodsId", id);
				intent.setClass(DetailGoodsActivity.this, BidRecordsActivity.class);
				startActivity(intent);
			}
		});

		// A bid takes three steps in order: the confirm dialog, a fresh login with the stored
		// mobile and pwd, then the bid request. The amount is read from jiahow_et only after that
		// login succeeds.
		this.chujia_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DetailGoodsActivity.this);
				builder.setMessage("确认出价？");
				builder.setTitle("星辰网温馨提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// With no stored user the bid is dropped and the login screen opens; the
						// user has to press the bid button again after logging in.
						if (Contact.userInfo == null) {
							Toast.makeText(DetailGoodsActivity.this, "请先登录!", Toast.LENGTH_SHORT)
									.show();
							Intent itent = new Intent(DetailGoodsActivity.this,
									LoginActivity.class);
							startActivity(itent);
						} else {
							// 出价之前，获取用户信息
							HttpService.getInstance().login(Contact.userInfo.mobile,
									Contact.userInfo.pwd, new JsonHttpResponseHandler() {

										@Override
										public void onFailure(int statusCode, Header[] headers,
												Throwable throwable, JSONObject errorResponse) {
											Toast.makeText(DetailGoodsActivity.this,
													"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
											super.onFailure(statusCode, headers, throwable,
													errorResponse);
										}

										@Override
										public void onSuccess(int statusCode, Header[] headers,
												JSONObject response) {
											Log.i("TAG", response.toString());
											try {
												String answer = response.getString("status");
												LoginHandler loginHandler = null;
												if (answer.equals("success")) {
													loginHandler = new LoginHandler(response);
												}
												// Any status other than success leaves loginHandler
												// null, so the server's msg is shown and no bid is
												// sent; the return also skips super.onSuccess below.
												if (loginHandler == null) {// 登录被拒，提示服务器的信息
													Toast.makeText(DetailGoodsActivity.this, response.getString("msg"),
															Toast.LENGTH_SHORT).show();
													return;
												}
												// The refreshed user info gets the locally kept
												// password, so the next re-login, which reads
												// Contact.userInfo.pwd, still has it.
												loginHandler.userInfo.pwd = Contact.userInfo.pwd;
												Contact.userInfo = loginHandler.userInfo;
												MySharedPrefrence mySpf = MySharedPrefrence
														.getInstance(DetailGoodsActivity.this);
												mySpf.saveUser(Contact.userInfo);
												// The text is sent as it stands; getBidResponse
												// tells the user whether the server accepted it.
												String price = jiahow_et.getText().toString();
												HttpService
														.getInstance()
														.chuJia(
																id,
																price,
																new JsonHttpResponseHandler() {

																	@Override
																	public void onFailure(
																			int statusCode,
																			Header[] headers,
																			Throwable throwable,
																			JSONObject errorResponse) {
																		Log.i("lx", "获取网络失败！！！");
																		Toast.makeText(
																				DetailGoodsActivity.this,
																				"网络获取失败！请检查网络设置或网络信号。",
																				Toast.LENGTH_SHORT)
																				.show();
																		super.onFailure(statusCode,
																				headers, throwable,
																				errorResponse);
																	}

																	@Override
																	public void onSuccess(
																			int statusCode,
																			Header[] headers,
																			JSONObject response) {
																		Log.i("lx", "获取网络成功！！！");
																		Log.i("TAG110",
																				response.toString());
																		getBidResponse(response);
																		super.onSuccess(statusCode,
																				headers, response);
																	}
																});
											} catch (JSONException e) {
												e.printStackTrace();
												Toast.makeText(DetailGoodsActivity.this,
														"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
											}
											super.onSuccess(statusCode, headers, response);
										}
									});
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		// 子页面的工作
		drg = (RadioGroup) findViewById(R.id.derg);
		vpdetails = (CustomViewPager) findViewById(R.id.vpdetail);
		dtv1 = (RadioButton) findViewById(R.id.detail_tv1);
		dtv2 = (RadioButton) findViewById(R.id.detail_tv2);
		dtv3 = (RadioButton) findViewById(R.id.detail_tv3);
		dtv4 = (RadioButton) findViewById(R.id.detail_tv4);
		FragmentManager fm = getSupportFragmentManager();
		// Pages come from list, which stays empty until add() runs in the detail callback; handler
		// message 2 then calls notifyDataSetChanged so the four fragments appear.
		adapter = new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Fragment getItem(int position) {
				return list.get(position);
			}
		};
		vpdetails.setAdapter(adapter);

		vpdetails.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Maps page index 0–3 to detail_tv1–detail_tv4, the reverse of pageChange, so
				// swiping keeps the radio group in step.
				switch (arg0) {
				case 0:
					drg.check(R.id.detail_tv1);
					break;
				case 1:
					drg.check(R.id.detail_tv2);
					break;
				case 2:
					drg.check(R.id.detail_tv3);
					break;
				case 3:
					drg.check(R.id.detail_tv4);
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	// 滚动时钟：onStart 开，onStop 停。
	final Ticker ticker = new Ticker();

	/**
	 * The ticker runs only between onStart and onStop and is given handler.
	 */
	@Override
	protected void onStart() {
		ticker.start(handler);
		super.onStart();
	}

	@Override
	protected void onStop() {
		ticker.stop();
		super.onStop();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 redraws the time left until endTime; message 2 refreshes the pager after
			// add() has filled list.
			if (msg.what == 1) {
				String timeText = TimeUtils.getTimeDay(endTime);
				// 把处理好的时间传过来
				tvendTime.setText(timeText);
			} else if (msg.what == 2) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Fetches the item detail and, on success, drives all of the page's data-dependent setup; on
	 * failure only a toast is shown and the page stays empty.
	 */
	private void initData() {
		HttpService.getInstance().getGoodsDetail(id, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				Log.i("lx2", "获取网络失败！！！");
				Toast.makeText(DetailGoodsActivity.this, "网络获取失败！请检查网络设置或网络信号。",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i("TAG2", response.toString());
				Log.i("lx2", "获取网络成功！！！");
				// The parsed detail replaces any earlier one. The lines below read agent, picUrl
				// and the price fields directly, so they assume the response contained them.
				goodsDetail = new GoodsDetailHandler(response).goodsDetail;
				endTime = goodsDetail.endTime;
				// 把handler里面的数据加载到tv_endTime里面
				Message ms = new Message();
				ms.what = 1;
				// add() has to run before message 2 is sent, so that notifyDataSetChanged finds
				// the four fragments.
				add();
				handler.sendMessage(ms);

				Message ms2 = new Message();
				ms2.what = 2;
				handler.sendMessage(ms2);

				tvname.setText(goodsDetail.name);
				tvlookAddress.setText(goodsDetail.lookAddress);
				tvcurrentPrice.setText(goodsDetail.currentPrice.toString());
				tvstartPrice.setText(goodsDetail.startPrice.toString());
				tvchangePrice.setText(goodsDetail.changePrice.toString());
				tvmargin.setText(goodsDetail.margin.toString());
				tvstatus.setText(goodsDetail.status);
				shenmecla.setText(goodsDetail.agent.type);

				country.setText(goodsDetail.agent.location);
				paiwho.setText(goodsDetail.agent.name);
				jmjl.setText(goodsDetail.bidNum.toString());
				// 加载第一张图片
				if (goodsDetail.picUrl.length > 0) {
					ImageLoader.getInstance().displayImage(goodsDetail.picUrl[0], detailgoods_pic,
							options);

				}
				// 是否交纳保证金
				if (goodsDetail.agent.margin == false) {
					booleanjiao.setText("未交保证金");
				} else {
					booleanjiao.setText("已交保证金");
				}
				// 是否关注
				if (goodsDetail.isWatch == false) {
					// A programmatic setChecked fires guanZhu's listener whenever it changes the
					// state, so loading isWatch true onto an unchecked toggle sends a watch
					// request with true.
					detail_shou.setChecked(false);
				} else {
					detail_shou.setChecked(true);
				}
				// 是否出价状态
				if (goodsDetail.isCanOffer == false) {
				} else {
					// Bidding allowed: the bid panel replaces the deposit button. Otherwise the
					// layout stays as inflated and the plus and minus buttons are never wired.
					pay_baozheng.setVisibility(View.GONE);
					pay_chujia.setVisibility(View.VISIBLE);
					// 出价布局
					jiahow_et.setText(nowprice.getText().toString());// 用户等于当前价格
					// Raises the amount by changePrice. With 100 in the box and a step of 10 the
					// box shows 110.0, because the double sum is turned into a string.
					jiajia_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 从输入框里面获取字符串，转码，相加
							String diPrice = jiahow_et.getText().toString();
							double inputPrice = price(diPrice);
							double stepPrice = Double.parseDouble(goodsDetail.changePrice
									.toString());
							double hePrice = inputPrice + stepPrice;
							jiahow_et.setText("" + hePrice);
						}
					});
					// Lowers the amount by changePrice but never below currentPrice. With 105 in
					// the box, a step of 10 and a current price of 100, the 95 is clamped and the
					// box shows the current price.
					jianjia_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 从输入框里面获取字符串，转码，相减
							String diPrice = jiahow_et.getText().toString();
							double inputPrice = price(diPrice);
							double stepPrice = Double.parseDouble(goodsDetail.changePrice
									.toString());
							double hePrice = inputPrice - stepPrice;
							if (hePrice < goodsDetail.currentPrice) {
								jiahow_et.setText("" + goodsDetail.currentPrice);
							} else {
								jiahow_et.setText("" + hePrice);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 输入框里的价格；空的或不是数字时取当前价
	 */
	private double price(String diPrice) {
		// Because of this fallback, pressing plus on an empty box with current price 100 and step
		// 10 gives 110.0.
		try {
			return Double.parseDouble(diPrice);
		} catch (NumberFormatException e) {
			return goodsDetail.currentPrice;
		}
	}

	FragmentPagerAdapter adapter;

	/**
	 * Tab pages in radio-button order; filled by add() and read by the adapter.
	 */
	List<Fragment> list = new ArrayList<Fragment>();

	/**
	 * Adds the four tab pages in the order that pageChange and onPageSelected expect. Three of
	 * them take goodsDetail, so this must run after it is set. Each call appends four more pages.
	 */
	private void add() {
		list.add(new DetailFraHsxz(goodsDetail));
		list.add(new DetailFraJmxz(goodsDetail));
		list.add(new DetailFraWjcl(goodsDetail));
		list.add(new DetailFraLxfs());
	}

	/**
	 * Selects the pager page for the tapped radio button; any other view id does nothing.
	 */
	public void pageChange(View v) {
		switch (v.getId()) {
		case R.id.detail_tv1:
			vpdetails.setCurrentItem(0);
			break;
		case R.id.detail_tv2:
			vpdetails.setCurrentItem(1);
			break;
		case R.id.detail_tv3:
			vpdetails.setCurrentItem(2);
			break;
		case R.id.detail_tv4:
			vpdetails.setCurrentItem(3);
			break;

		default:
			break;
		}
	}

	/**
	 * Each toggle change sends isChecked to getWacth. With no stored user it opens the login
	 * screen instead, and the toggle keeps its new state.
	 */
	private void guanZhu() {
		this.detail_shou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (Contact.userInfo == null) {
					Toast.makeText(DetailGoodsActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent itent = new Intent(DetailGoodsActivity.this, LoginActivity.class);
					startActivity(itent);
				} else {

					HttpService.getInstance().getWacth(id, isChecked,
							new JsonHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode, Header[] headers,
										Throwable throwable, JSONObject errorResponse) {
									Log.i("lx", "获取网络失败！！！");
									Toast.makeText(DetailGoodsActivity.this,
											"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
									super.onFailure(statusCode, headers, throwable, errorResponse);
								}

								@Override
								public void onSuccess(int statusCode, Header[] headers,
										JSONObject response) {
									Log.i("lx", "获取网络成功！！！");
									Log.i("TAG110", response.toString());
									getResponse(response);
									super.onSuccess(statusCode, headers, response);
								}
							});

				}
			}
		});
	}

	/**
	 * Shows the server's msg for a watch request, except the one that rejects a repeat follow,
	 * which is silenced; status is only logged.
	 */
	private void getResponse(JSONObject response) {
		try {
			String answer = response.getString("status");
			String msg = response.getString("msg");
			Log.e("ZHR", "__________" + answer + "," + msg);
			if (!msg.equals("不能重复关注！")) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only status "success" counts as an accepted bid. Any other status gets one long hint listing
	 * the possible reasons, and a missing status is only logged.
	 */
	private void getBidResponse(JSONObject response) {
		try {
			String answer = response.getString("status");

			if (answer.equals("success")) {
				Toast.makeText(DetailGoodsActivity.this, "出价成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DetailGoodsActivity.this, "出价失败，请检查您的出价是否低于当前价，您的加价幅度是否低于该商品的加价幅度，或者您的出价已是最高价，也可能是登录超时请重新登陆", Toast.LENGTH_LONG)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
