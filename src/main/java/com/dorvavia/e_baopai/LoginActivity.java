/*
 * Login screen. It checks that the mobile number and password are not empty and sends them to the
 * server. On a "success" reply it keeps the returned user in Contact.userInfo and in saved
 * preferences, then opens the user centre and closes itself. The typed password is held in pwd
 * from the click until the reply, so it can be copied into the user object. goRegister, bound from
 * the layout, passes the typed number to the validation screen.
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
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.login.ValidateActivity;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Activity：手机号和密码登录，成功后进入会员中心；也是注册的入口.
 */
public class LoginActivity extends Activity {

	//手机号EditText
	EditText editUsernum;
	//密码EditText
	EditText editPasswordnum;
	//登录按钮
	Button login_btn;
	//登录时输入的密码，登录成功后存进用户信息
	String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_login);

		editUsernum = (EditText) findViewById(R.id.editUsernum);
		editPasswordnum = (EditText) findViewById(R.id.editPasswordnum);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String mobile = editUsernum.getText().toString();
				// Kept in a field, not a local, because getResponse runs later in the reply
				// callback and reads it there.
				pwd = editPasswordnum.getText().toString();
				// Exact empty check: input of only spaces is still sent.
				if (mobile.equals("") || pwd.equals("")) {
					Toast.makeText(LoginActivity.this, "手机号和密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				HttpService.getInstance().login(mobile, pwd, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Log.i("lx", "获取网络失败！！！");
						// On failure nothing is stored and the screen stays open for another try.
						Toast.makeText(LoginActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.i("TAG", response.toString());
						getResponse(response);
						super.onSuccess(statusCode, headers, response);
					}
				});
			}
		});
	}

	/**
	 * 登录成功：保存用户信息（带上输入的密码）并进入会员中心；否则提示服务器返回的信息.
	 */
	public void getResponse(JSONObject response) {
		try {
			// getString throws when status or msg is missing; the catch only logs, leaving the
			// screen unchanged and silent.
			if (response.getString("status").equals("success")) {
				LoginHandler loginHandler = new LoginHandler(response);
				// Set before the object is shared and saved, so Contact.userInfo and the stored
				// copy both carry it.
				loginHandler.userInfo.pwd = pwd;// 保留本地密码
				Contact.userInfo = loginHandler.userInfo;
				MySharedPrefrence mySpf = MySharedPrefrence.getInstance(LoginActivity.this);
				// 将用户信息保存到本地
				mySpf.saveUser(Contact.userInfo);
				Intent intent = new Intent(LoginActivity.this, UserCenterActivity.class);
				startActivity(intent);
				// Removes login from the back stack, so Back from the user centre does not return
				// here.
				finish();
			} else {
				Toast.makeText(LoginActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册入口（布局中android:onClick绑定）：把输入的手机号带到验证页.
	 */
	public void goRegister(View v) {
		String phonenum = editUsernum.getText().toString();
		// Only an empty number is rejected here; no format check is made.
		if (phonenum.equals("")) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(LoginActivity.this, ValidateActivity.class);
		intent.putExtra("phonenum", phonenum);
		startActivity(intent);
	}
}
