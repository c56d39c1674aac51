/*
 * Deposit payment screen for one goods item, whose id arrives as the "goodsId" extra. On opening,
 * a guest is sent to login. A member is first refreshed through MemberRefresh, then the server is
 * asked for the deposit order, which is kept in po and shown in the three text views. Both ways of
 * paying use po.code. Paying from the balance opens the result page and closes this one on
 * success. Uploading a transfer voucher picks an image, decodes it to a bitmap, sends it and shows
 * the server's msg.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.jsonHandler.PaymentOrderHandler;
import com.dorvavia.model2.PaymentOrder;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付保证金：生成拍品的保证金单，用余额支付，或上传银行转账凭证等平台审核。
 */
public class PayBZXZActivity extends Activity {
	ImageButton choosebaozhengback_btn;
	TextView tv_ddh;// 保证金单号
	TextView tv_bzjzfje;// 保证金金额
	TextView tv_bzjsp;// 拍品名
	Button pay_bzj;// 余额支付
	Button shangchuan_ziliao_bzj;// 上传转账凭证
	String goodsId;
	/**
	 * Set only by a successful getBZJ reply; payByAmount and the voucher upload both read its
	 * code.
	 */
	PaymentOrder po;
	/**
	 * Request code that onActivityResult matches to recognise the image pick.
	 */
	static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_pay_bzxz);
		// Read with getSerializableExtra and cast, so the extra must have been put as a String.
		goodsId = (String) getIntent().getSerializableExtra("goodsId");

		choosebaozhengback_btn = (ImageButton) findViewById(R.id.choosebaozhengback_btn);
		tv_ddh = (TextView) findViewById(R.id.tv_ddh);
		tv_bzjzfje = (TextView) findViewById(R.id.tv_bzjzfje);
		tv_bzjsp = (TextView) findViewById(R.id.tv_bzjsp);
		pay_bzj = (Button) findViewById(R.id.pay_bzj);
		shangchuan_ziliao_bzj = (Button) findViewById(R.id.shangchuan_ziliao_bzj);

		choosebaozhengback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 余额支付
		pay_bzj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payByAmount();
			}
		});
		// 上传转账凭证：先选一张图片
		shangchuan_ziliao_bzj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lets any app that offers images return one; the result comes back in
				// onActivityResult.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
		initData();
	}

	/**
	 * 游客先去登录；会员先重新登录刷新信息，再取这件拍品的保证金单。
	 */
	private void initData() {
		// For a guest this screen stays open behind login with empty fields, and no order is
		// requested.
		if (Contact.userInfo == null) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent itent = new Intent(this, LoginActivity.class);
			startActivity(itent);
		} else {
			// 先登录
			new MemberRefresh(this) {
				@Override
				protected void onMember() {
					// getBZJ is called from onMember, so the order is requested only once
					// MemberRefresh reaches that callback.
					getBZJ();
				}
			}.start();
		}
	}

	// 生成（或取回）保证金单
	private void getBZJ() {
		HttpService.getInstance().getBZJ(goodsId, new JsonHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Log.i("lx", "获取网络失败！！！");
				Toast.makeText(PayBZXZActivity.this, "网络获取失败！请检查网络设置或网络信号。",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			};

			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("TAGPay", response.toString());
				try {
					// A non-success reply leaves po unchanged and shows msg; a reply missing
					// status or msg throws and is only logged.
					if (response.getString("status").equals("success")) {
						po = new PaymentOrderHandler(response).paymentOrder;
						tv_ddh.setText(po.code);
						tv_bzjzfje.setText(po.amount.toString());
						tv_bzjsp.setText(po.productName);
					} else {
						Toast.makeText(PayBZXZActivity.this, response.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			};
		});
	}

	// 用余额支付保证金，成功后到支付结果页
	private void payByAmount() {
		// Only the order code is sent; the amount shown on screen is not sent back.
		HttpService.getInstance().marginPayByAmount(po.code, new JsonHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(PayBZXZActivity.this, "网络获取失败！请检查网络设置或网络信号。",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			};

			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("TAGPay", response.toString());
				try {
					// Read before the status check because both branches use it: as the result
					// text on success, as the toast otherwise.
					String msg = response.getString("msg");
					if (response.getString("status").equals("success")) {
						Intent intent = new Intent(PayBZXZActivity.this,
								ZFBPayResultActivity.class);
						intent.putExtra("result", msg);
						intent.putExtra("poclass", po.productName);
						// The result page receives the server message, the goods name and the
						// goods id under these keys.
						intent.putExtra("godeId", goodsId);
						startActivity(intent);
						// Closes this screen so Back from the result page skips it.
						finish();
					} else {
						Toast.makeText(PayBZXZActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			};
		});
	}

	// 选好转账凭证后上传
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a cancelled pick and a result with no data.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getData();
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the picked content cannot be opened, nothing is uploaded.
			return;
		}
		// The bitmap and the order code go up together; the reply's msg is shown whatever its
		// status.
		HttpService.getInstance().uploadBzj(bitmap, po.code, new JsonHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(PayBZXZActivity.this, "网络获取失败！请检查网络设置或网络信号。",
						Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			};

			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("TAGPay", response.toString());
				try {
					Toast.makeText(PayBZXZActivity.this, response.getString("msg"),
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			};
		});
	}
}
