/*
 * Base handler for this app's requests: any failure shows the same network-error toast, then the
 * library's default handling runs; subclasses add onSuccess.
 */
package com.dorvavia.common;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A JsonHttpResponseHandler that tells the user when the request fails; callers override onSuccess.
 */
public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Package-visible so subclasses such as MemberRefresh can show toasts and reach preferences
	 * with it.
	 */
	Context context;

	public MyJsonHttpResponseHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(context, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	/**
	 * Covers failures whose body came as plain text rather than as a JSON object.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Toast.makeText(context, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}
}
