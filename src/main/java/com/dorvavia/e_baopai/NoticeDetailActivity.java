package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.model.NewsNotice;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情。The NewsNotice passed in under "nn" supplies only the id, and the title, time and
 * content are fetched again.
 */
public class NoticeDetailActivity extends Activity {
	ImageButton notiback_btn;
	NewsNotice notice;
	TextView noticetime, noticetitle, noticecontent;
	Long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_detail);
		notice = (NewsNotice) getIntent().getSerializableExtra("nn");
		id = notice.getId();
		noticetime = (TextView) findViewById(R.id.notice_detail_time_tv);
		noticetitle = (TextView) findViewById(R.id.notice_detail_title_tv);
		noticecontent = (TextView) findViewById(R.id.notice_detail_content_tv);
		/** 详情页获取网络数据 **/
		initData();
		notiback_btn = (ImageButton) findViewById(R.id.notiback_btn);
		notiback_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		HttpService.getInstance().getNoticeDetail(id,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Log.i("lx2", "获取网络失败！！！");
						Toast.makeText(NoticeDetailActivity.this,
								"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					};

					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i("lx2", "获取网络成功！！！");
						try {
							JSONArray arrayDatas = response
									.getJSONArray("datas");
							JSONObject object;
							for (int i = 0; i < arrayDatas.length(); i++) {
								object = arrayDatas.getJSONObject(i);
								noticetime.setText(object.getString("happenDate"));
								noticetitle.setText(object.getString("title"));
								// 内容为 HTML，按样式文本显示
								noticecontent.setText(Html.fromHtml(object
										.getString("content")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				});
	}

}
