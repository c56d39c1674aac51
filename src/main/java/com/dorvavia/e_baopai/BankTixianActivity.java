/*
 * Collects a bank card number and bank name for withdrawing the amount passed in the intent, then
 * runs two chained requests. It first logs in again with the mobile and password held in
 * Contact.userInfo. Only if that returns "success" does it refresh and save the stored user and
 * then send memberCash. The cash reply goes to getResponse, which toasts the server message and
 * opens WithSuccesActivity on success.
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
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BankTixianActivity extends Activity {
	ImageButton  yhtx_btn;
	Button yinhangshuru_btn;
	EditText grye_tx_banknumber , grye_tx_bankname;
	String banknumber, bankname,amount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bank_tixian);
		// The amount arrives as a String extra from the caller and is passed on unchanged; if the
		// extra is absent it stays null.
		amount = (String) getIntent().getSerializableExtra("amount");
		
		grye_tx_banknumber = (EditText) findViewById(R.id.grye_tx_banknumber);
	
		grye_tx_bankname = (EditText) findViewById(R.id.grye_tx_bankname);
		
		
		//输入完
		yinhangshuru_btn = (Button) findViewById(R.id.yinhangshuru_btn);
		yinhangshuru_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The fields are read on each tap, so the values sent are whatever is typed at that
			// moment. No format or empty-field check is made here.
			banknumber	 = grye_tx_banknumber.getText().toString();
		
			bankname=grye_tx_bankname.getText().toString();
			
			
			
			/**
			 * 这里面进行网络的获取。然后跳转到下一个页面
			 */
			
			HttpService.getInstance().login(Contact.userInfo.mobile,Contact.userInfo.pwd, new JsonHttpResponseHandler(){

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					Toast.makeText(BankTixianActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					Log.i("TAG", response.toString());
					try {
						String answer = response.getString("status");
						LoginHandler loginHandler = null;
						if (answer.equals("success")) {
							loginHandler = new LoginHandler(
									response);
						// Copies the password kept in Contact onto the new user object before it
						// replaces Contact.userInfo. The saved user therefore keeps the same
						// password for later logins like this one.
						loginHandler.userInfo.pwd =

						Contact.userInfo.pwd;
						Contact.userInfo = loginHandler.userInfo;

						MySharedPrefrence mySpf = MySharedPrefrence
								.getInstance(BankTixianActivity.this);
						mySpf.saveUser(Contact.userInfo);
						// This call is nested inside the login success path, so a cash request is
						// only sent after the refreshed user has been saved. It always passes the
						// literal "bank" together with the entered card number and bank name.
						HttpService.getInstance().memberCash(amount, "bank", banknumber, bankname, new JsonHttpResponseHandler(){
						@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
								Toast.makeText(BankTixianActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
								super.onFailure(statusCode, headers,
										throwable, errorResponse);
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								Log.i("TAG", response.toString());
								getResponse(response);
								super.onSuccess(statusCode, headers, response);
							}
						});
						} else {
							// A login reply that is not "success" shows the server's msg and
							// stops; no cash request is sent.
							Toast.makeText(BankTixianActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					super.onSuccess(statusCode, headers, response);
				}

			});
			
			
			}
		});
	
		
	
		// 退出页面布局
		yhtx_btn = (ImageButton) findViewById(R.id.yhtx_btn);
		yhtx_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});







	}
	/**
	 * Both branches toast msg. Only the status "success" also opens the success screen, and this
	 * screen stays in the back stack. A missing key is printed and otherwise ignored.
	 */
	public void getResponse(JSONObject response){
		try {
			String answer = response.getString("status");
			
			if (answer.equals("success")) {
				String msg = response.getString("msg");
				 Toast.makeText(BankTixianActivity.this, msg, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(BankTixianActivity.this,
						WithSuccesActivity.class);
				startActivity(intent);
			} else {
				String msg = response.getString("msg");
				 Toast.makeText(BankTixianActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
