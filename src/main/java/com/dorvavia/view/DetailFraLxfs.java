/*
 * Contact fragment. The send button needs a logged-in user and a message that is not blank. It
 * then posts the phone number and message to the server and shows the reply's msg. A guest is sent
 * to login and nothing is sent. The phone field goes out as typed, even when empty.
 */
package com.dorvavia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.e_baopai.LoginActivity;
import com.dorvavia.e_baopai.R;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系方式：给平台留言，留下电话和留言内容。
 */
public class DetailFraLxfs extends Fragment {
	EditText editPhonenumlm;
	EditText message_et;
	Button send_btn;

	public DetailFraLxfs() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the view is returned for the fragment to place.
		View v = inflater.inflate(R.layout.detail_lxfs, null);
		editPhonenumlm = (EditText) v.findViewById(R.id.editPhonenumlm);
		message_et = (EditText) v.findViewById(R.id.message_et);
		send_btn = (Button) v.findViewById(R.id.send_btn);

		send_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 留言要带会员的 sessionId，游客先去登录
				if (Contact.userInfo == null) {
					Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
					Intent itent = new Intent(getActivity(), LoginActivity.class);
					startActivity(itent);
					return;
				}
				String phone = editPhonenumlm.getText().toString();
				String content = message_et.getText().toString();
				// After trim, a message of only spaces counts as empty; the phone number is not
				// checked.
				if (content.trim().length() == 0) {
					Toast.makeText(getActivity(), "请输入留言内容", Toast.LENGTH_SHORT).show();
					return;
				}
				// On network failure there is only a toast, and the typed text stays in the fields
				// for another try.
				HttpService.getInstance().sendleaveMessage(phone, content,
						new JsonHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable, JSONObject errorResponse) {
								Log.i("lx", "获取网络失败！！！");
								Toast.makeText(getActivity(), "网络获取失败！请检查网络设置或网络信号。",
										Toast.LENGTH_SHORT).show();
								super.onFailure(statusCode, headers, throwable, errorResponse);
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									JSONObject response) {
								Log.i("TAG110", response.toString());
								try {
									String msg = response.getString("msg");
									// msg is shown whatever the status, and the fields are not
									// cleared.
									Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								super.onSuccess(statusCode, headers, response);
							}
						});
			}
		});
		return v;
	}
}
