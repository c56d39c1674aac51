/*
 * Takes an Alipay account for a withdrawal whose amount comes from the previous screen, then
 * chains two requests. First it logs in again with the stored mobile number and password. Only
 * when that login succeeds does it submit the withdrawal. A successful login replaces the shared
 * Contact.userInfo and saves it locally before the cash request goes out. getResponse handles the
 * cash reply.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhifubaoTixianActivity extends Activity {
	EditText grye_zfbzh;
	// 支付宝账户
	String zfb_zh, amount;
	Button yinhangshuru_btn_zfb;
	ImageButton zftx_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_zhifubao_tixian);

		grye_zfbzh = (EditText) findViewById(R.id.grye_zfbzh_tx);
		// 接收上一页传来的提现金额
		amount = (String) getIntent().getSerializableExtra("amount");
		yinhangshuru_btn_zfb = (Button) findViewById(R.id.yinhangshuru_btn_zfb);
		yinhangshuru_btn_zfb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The field is read at click time, so the latest input is sent; an empty field is
				// sent as an empty string.
				zfb_zh = grye_zfbzh.getText().toString();
				// The withdrawal is sent only from inside this login's success callback, so a
				// failed request or a non-success status stops the flow before any cash request.
				HttpService.getInstance().login(Contact.userInfo.mobile,
						Contact.userInfo.pwd,
						new JsonHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable, JSONObject errorResponse) {
								Toast.makeText(ZhifubaoTixianActivity.this,
										"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
								super.onFailure(statusCode, headers, throwable,
										errorResponse);
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									JSONObject response) {
								Log.i("TAG", response.toString());
	 							// 登录成功后再申请提现
	 							try {
	 								String answer = response.getString("status");

									// loginHandler stays null unless status equals "success", and
									// any other status goes to the else branch, which shows the
									// server's msg.
									LoginHandler loginHandler = null;
									if (answer.equals("success")) {
										loginHandler = new LoginHandler(
												response);
									}
									if (loginHandler != null) {
										// The password is copied from the old Contact.userInfo
										// before the next line replaces it, so the new record and
										// the saved copy both keep it.
										loginHandler.userInfo.pwd = Contact.userInfo.pwd;// 保留本地密码
										Contact.userInfo = loginHandler.userInfo;
										MySharedPrefrence mySpf = MySharedPrefrence
												.getInstance(ZhifubaoTixianActivity.this);

										// 将用户信息保存到本地
										mySpf.saveUser(Contact.userInfo);

										//申请提现操作
										HttpService.getInstance().memberCash(amount, "ali",
												zfb_zh, null, new JsonHttpResponseHandler(){
												@Override
												public void onFailure(int statusCode, Header[] headers,
														Throwable throwable, JSONObject errorResponse) {
													Toast.makeText(ZhifubaoTixianActivity.this,
															"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
													super.onFailure(statusCode, headers, throwable,
															errorResponse);
												}

												@Override
												public void onSuccess(int statusCode, Header[] headers,
														JSONObject response) {
													Log.i("TAG", response.toString());
													getResponse(response);
													super.onSuccess(statusCode, headers, response);
												}
										});
									} else {
										Toast.makeText(ZhifubaoTixianActivity.this, response.getString("msg"),
												Toast.LENGTH_SHORT).show();
									}
	 							} catch (JSONException e) {
	 								e.printStackTrace();
									Toast.makeText(ZhifubaoTixianActivity.this,
											"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
	 							}
	 							super.onSuccess(statusCode, headers, response);
							}

						});
			}
		});

		// 资金提现的返回按钮
		zftx_btn = (ImageButton) findViewById(R.id.zftx_btn);
		zftx_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				ZhifubaoTixianActivity.this.finish();
			}
		});
	}

	/**
	 * Reads "status" and "msg" from the cash reply. On "success" it shows msg and opens
	 * WithSuccesActivity while this screen stays on the back stack. Any other status only shows
	 * msg. A missing key is printed and no toast appears.
	 */
	public void getResponse(JSONObject response) {
		try {
			if (response.getString("status").equals("success")) {
				String msg = response.getString("msg");
				Toast.makeText(ZhifubaoTixianActivity.this, msg,
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ZhifubaoTixianActivity.this,
						WithSuccesActivity.class);
				startActivity(intent);
			} else {
				String msg = response.getString("msg");
				Toast.makeText(ZhifubaoTixianActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
