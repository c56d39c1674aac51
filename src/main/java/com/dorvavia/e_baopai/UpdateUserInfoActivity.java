/*
 * Profile edit screen. It requires a logged-in user and fills the form from Contact.userInfo. On
 * confirm it copies every input into the snapshot fields, refreshes the member through
 * MemberRefresh, then sends them all to the server. Only a "success" reply writes the same values
 * back into Contact.userInfo and saved preferences and closes the screen; otherwise the server's
 * msg is the only feedback. Edits made while a request is in flight are not stored, because the
 * reply uses the snapshot taken at the click.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料Activity：显示当前会员的资料，提交后保存到服务器和本地.
 */
public class UpdateUserInfoActivity extends Activity {

	ImageButton upback_btn;
	//用户名称、公司名称、邮箱、地址、身份证号
	EditText username_et, company_et, email_et, address_et, identity_et;
	//性别
	RadioButton rbman, rbwoman;
	//买家、卖家
	CheckBox buyer_cb, saler_cb;
	//确认提交按钮
	Button qrtijiao;
	//要提交的新资料
	String nickname, company, gender, email, address, identity;
	/**
	 * Set only at confirm time, from the two checkboxes.
	 */
	Boolean buyer, seller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_update_user_info);

		upback_btn = (ImageButton) findViewById(R.id.upback_btn);
		// Wired before the login check; for a guest the screen finishes anyway.
		upback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Returns before looking up the other views, so nothing below runs for a guest.
		if (Contact.userInfo == null) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		username_et = (EditText) findViewById(R.id.username_et);
		company_et = (EditText) findViewById(R.id.company_et);
		email_et = (EditText) findViewById(R.id.email_et);
		address_et = (EditText) findViewById(R.id.address_et);
		identity_et = (EditText) findViewById(R.id.identity_et);
		rbman = (RadioButton) findViewById(R.id.rbman);
		rbwoman = (RadioButton) findViewById(R.id.rbwoman);
		buyer_cb = (CheckBox) findViewById(R.id.buyer_cb);
		saler_cb = (CheckBox) findViewById(R.id.saler_cb);

		// 用当前会员的资料填写
		username_et.setText(Contact.userInfo.nickname);
		company_et.setText(Contact.userInfo.otherCompanyName);
		email_et.setText(Contact.userInfo.email);
		address_et.setText(Contact.userInfo.address);
		identity_et.setText(Contact.userInfo.identity);
		// Gender is stored as the text 女 or 男; any other value leaves both radios unchecked.
		if ("女".equals(Contact.userInfo.gender)) {
			rbwoman.setChecked(true);
		} else if ("男".equals(Contact.userInfo.gender)) {
			rbman.setChecked(true);
		}
		// Boolean.TRUE.equals treats a null flag as unchecked instead of failing on unboxing.
		buyer_cb.setChecked(Boolean.TRUE.equals(Contact.userInfo.buyer));
		saler_cb.setChecked(Boolean.TRUE.equals(Contact.userInfo.seller));

		qrtijiao = (Button) findViewById(R.id.qrtijiao);
		qrtijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nickname = username_et.getText().toString();
				company = company_et.getText().toString();
				email = email_et.getText().toString();
				address = address_et.getText().toString();
				identity = identity_et.getText().toString();
				// With neither radio checked, an empty gender is sent.
				gender = rbwoman.isChecked() ? "女" : rbman.isChecked() ? "男" : "";
				buyer = buyer_cb.isChecked();
				seller = saler_cb.isChecked();
				// 先登录，再修改资料
				new MemberRefresh(UpdateUserInfoActivity.this) {
					@Override
					protected void onMember() {
						update();
					}
				}.start();
			}
		});
	}

	/**
	 * 提交修改，成功后把新资料存进Contact.userInfo和本地.
	 */
	public void update() {
		// Sends the snapshot taken at the click, not the form's current contents.
		HttpService.getInstance().updateUserInfo(nickname, company, gender, buyer, seller, email,
				address, identity, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(UpdateUserInfoActivity.this,
						"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("TAG", response.toString());
				try {
					Toast.makeText(UpdateUserInfoActivity.this, response.getString("msg"),
							Toast.LENGTH_SHORT).show();
					// msg is shown first; a missing key throws and is only logged, leaving
					// Contact.userInfo unchanged.
					if (response.getString("status").equals("success")) {
						Contact.userInfo.nickname = nickname;
						Contact.userInfo.otherCompanyName = company;
						Contact.userInfo.gender = gender;
						Contact.userInfo.buyer = buyer;
						Contact.userInfo.seller = seller;
						Contact.userInfo.email = email;
						Contact.userInfo.address = address;
						Contact.userInfo.identity = identity;
						// Saves the same object that Contact.userInfo holds, so the copy in memory
						// and the stored copy agree.
						MySharedPrefrence.getInstance(UpdateUserInfoActivity.this).saveUser(Contact.userInfo);
						// Only a successful save closes the screen; after a failure the form stays
						// for another try.
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}
		});
	}
}
