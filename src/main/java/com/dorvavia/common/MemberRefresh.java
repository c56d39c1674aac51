/*
 * Puts a fresh login in front of any member action. start sends the saved mobile and password, and
 * onSuccess swaps in the returned member and persists it. Only after that does it run the
 * subclass's onMember.
 */
package com.dorvavia.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员刷新：用 Contact.userInfo 的手机号和密码重新登录，保存刷新后的会员（保留本地密码）后调用 onMember；
 * 登录被拒时提示服务器的信息。
 */
public abstract class MemberRefresh extends MyJsonHttpResponseHandler {

	public MemberRefresh(Context context) {
		super(context);
	}

	public void start() {
		// Needs Contact.userInfo to be set; the callers check for a logged-in member before
		// calling start.
		HttpService.getInstance().login(Contact.userInfo.mobile, Contact.userInfo.pwd, this);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i("TAG", response.toString());
		try {
			// On a rejected login or a JSON error onMember is never called, so the caller's next
			// step does not run.
			if (!response.getString("status").equals("success")) {
				Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			LoginHandler loginHandler = new LoginHandler(response);
			// Later refreshes log in with Contact.userInfo.pwd, so the password is copied onto the
			// new member before the swap.
			loginHandler.userInfo.pwd = Contact.userInfo.pwd;// 保留本地密码
			Contact.userInfo = loginHandler.userInfo;
			MySharedPrefrence.getInstance(context).saveUser(Contact.userInfo);
			onMember();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 会员刷新后的下一步
	 */
	protected abstract void onMember();
}
