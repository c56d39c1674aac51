/*
 * Changes the member's password in two steps. Once the two new-password fields match,
 * MemberRefresh logs in again with the saved password, and its onMember calls change, which
 * submits the old and new passwords. On success the new password goes into Contact.userInfo and
 * the saved user, so the next automatic login still works.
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
import com.dorvavia.common.MemberRefresh;
import com.dorvavia.jsonHandler.ChangePwdHandler;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码Activity：旧密码、新密码和确认新密码.
 */
public class ChangePwdActivity extends Activity {

	ImageButton changepwd_btn;
	//旧密码、新密码、确认新密码
	EditText tv_normal_pwd, tv_new_pwd, tv_new_pwd2;
	//确认修改按钮
	Button change_pwd_btn;
	String oldPwd, newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_change_pwd);

		changepwd_btn = (ImageButton) findViewById(R.id.changepwd_btn);
		changepwd_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Checked after the back button is wired but before the form is bound, so with no member
		// the user is sent to login and this screen closes.
		if (Contact.userInfo == null) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		tv_normal_pwd = (EditText) findViewById(R.id.tv_normal_pwd);
		tv_new_pwd = (EditText) findViewById(R.id.tv_new_pwd);
		tv_new_pwd2 = (EditText) findViewById(R.id.tv_new_pwd2);
		change_pwd_btn = (Button) findViewById(R.id.change_pwd_btn);
		change_pwd_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read into fields at click time because change runs later, from the refresh
				// callback.
				oldPwd = tv_normal_pwd.getText().toString();
				newPwd = tv_new_pwd.getText().toString();
				// Only the two new fields are compared; if both are empty they count as matching
				// and the request still goes ahead.
				if (!newPwd.equals(tv_new_pwd2.getText().toString())) {
					Toast.makeText(ChangePwdActivity.this, "两次密码输入不同,请重新输入", Toast.LENGTH_SHORT).show();
					return;
				}
				// 先登录，再修改密码
				new MemberRefresh(ChangePwdActivity.this) {
					@Override
					protected void onMember() {
						change();
					}
				}.start();
			}
		});
	}

	/**
	 * 提交新密码，成功后新密码替换Contact.userInfo和本地保存的密码.
	 */
	public void change() {
		// A plain library handler with its own network toast for failures that arrive as a JSON
		// object.
		HttpService.getInstance().changePassword(oldPwd, newPwd, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(ChangePwdActivity.this,
						"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("TAG", response.toString());
				try {
					if (response.getString("status").equals("success")) {
						ChangePwdHandler changePwdHandler = new ChangePwdHandler(response);
						Toast.makeText(ChangePwdActivity.this, changePwdHandler.changePwd.msg,
								Toast.LENGTH_SHORT).show();
						// Contact.userInfo is already the member swapped in by the refresh, so
						// this updates the object that later logins read.
						Contact.userInfo.pwd = newPwd;
						MySharedPrefrence.getInstance(ChangePwdActivity.this).saveUser(Contact.userInfo);
						finish();
					} else {
						Toast.makeText(ChangePwdActivity.this, response.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}
		});
	}
}
