/*
 * Sends a become-agent request when the text button is tapped and reports the server's answer. The
 * request goes through HttpService with an asynchronous JSON handler. A failed call only logs and
 * shows a network toast. A reply is handed to getResponse, which shows the server message and, on
 * a "success" status, opens ApplicationProxyResultActivity.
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
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationProxyActivity extends Activity {

	ImageButton sqdl_btn;
	Button dL_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_application_proxy);
		sqdl_btn = (ImageButton)findViewById(R.id.sqdl_btn);
		sqdl_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		dL_btn = (Button)findViewById(R.id.dL_btn);
        dL_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HttpService.getInstance().getBecomeAgent(new JsonHttpResponseHandler(){

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Log.i("lx2", "获取网络失败！！！");
						Toast.makeText(ApplicationProxyActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers,throwable, errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i("lx2", "获取网络成功！！！");
						getResponse(response);
					}
					
				});
			}
		});
        
	}
	
	/**
	 * Reads status and then msg. msg is toasted whatever the status, and only the exact string
	 * "success" moves on to the result screen. If either key is missing, a JSONException is thrown
	 * before the toast and is only printed, so the user sees nothing.
	 */
	public void getResponse(JSONObject response){
		try {
			String answer = response.getString("status");
			String msg = response.getString("msg");
			Toast.makeText(ApplicationProxyActivity.this, msg, Toast.LENGTH_SHORT).show();
			if(answer.equals("success")){
				Intent intent = new Intent();
				intent.setClass(ApplicationProxyActivity.this, ApplicationProxyResultActivity.class);
				startActivity(intent);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
