/*
 * Top-up screen. The confirm button needs a logged-in user and a non-empty amount. It then
 * refreshes the member through MemberRefresh and asks the server for a payment bill with the
 * amount and the chosen method. The reply's msg is always shown. On success, the order code and
 * amount from the returned order fill the two text views.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.jsonHandler.PaymentOrderHandler;
import com.dorvavia.model2.PaymentOrder;
import com.dorvavia.service.HttpService;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值：输入金额、选择支付方式，生成充值单并显示单号和金额。
 * 支付由支付平台完成，这里只生成账单，账单未支付前余额不变。
 */
public class RechargeActivity extends Activity {

	ImageButton czback_btn;
	EditText et_muchmoney_cz;
	RadioButton weixin_rb_cz;
	Button czpf_btn;
	TextView tv_ddh, tvHoumuchMoney;
	/**
	 * Trimmed amount text, kept in a field because the bill is requested later, inside onMember.
	 */
	String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);
		et_muchmoney_cz = (EditText) findViewById(R.id.et_muchmoney_cz);
		weixin_rb_cz = (RadioButton) findViewById(R.id.weixin_rb_cz);
		tv_ddh = (TextView) findViewById(R.id.tv_ddh);
		tvHoumuchMoney = (TextView) findViewById(R.id.tvHoumuchMoney);

		czback_btn = (ImageButton) findViewById(R.id.czback_btn);
		czback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		czpf_btn = (Button) findViewById(R.id.czpf_btn);
		czpf_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// After trimming, spaces alone count as empty; no number check is made, and the
				// text is sent as typed.
				amount = et_muchmoney_cz.getText().toString().trim();
				// Login is checked before the amount, so a guest goes to login whatever is typed.
				if (Contact.userInfo == null) {
					Toast.makeText(RechargeActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(RechargeActivity.this, LoginActivity.class);
					startActivity(intent);
				} else if (amount.equals("")) {
					Toast.makeText(RechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				} else {
					recharge();
				}
			}
		});
	}

	/**
	 * 先登录刷新用户信息，再生成充值单
	 */
	private void recharge() {
		new MemberRefresh(this) {
			@Override
			protected void onMember() {
				// The WeChat radio decides the label: checked sends 微信, anything else sends 支付宝.
				String paymentType = weixin_rb_cz.isChecked() ? "微信" : "支付宝";
				HttpService.getInstance().getPayBill(amount, paymentType,
						new MyJsonHttpResponseHandler(RechargeActivity.this) {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								Log.i("TAG", response.toString());
								getResponse(response);
							}
						});
			}
		}.start();
	}

	public void getResponse(JSONObject response) {
		try {
			// Shown before the status check, so success and failure both report msg; a missing key
			// throws and is only logged.
			Toast.makeText(RechargeActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
			if (response.getString("status").equals("success")) {
				PaymentOrder order = new PaymentOrderHandler(response).paymentOrder;
				tv_ddh.setText("订单号：" + order.code);
				// Shows the amount from the server's order, not the typed text.
				tvHoumuchMoney.setText("充值金额：" + order.amount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
