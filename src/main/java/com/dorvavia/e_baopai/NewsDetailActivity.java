/*
 * Shows one news item fetched by its id. onCreate reads the NewsNotice passed under "nn", takes
 * its id and finds the three text views. It then calls initData, which sends the id through
 * request. The success handler writes happenDate, title and content, rendered as HTML, into those
 * views. Layout, view ids and the request live in overridable fields and a protected method, so a
 * subclass can reuse the whole flow.
 */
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

public class NewsDetailActivity extends Activity {
	ImageButton ndback_btn;
	NewsNotice notice;
	TextView newstime, newstitle, newscontent;
	/**
	 * Boxed Long; it is unboxed to long when passed to request, so a null id from getId would
	 * throw there.
	 */
	Long id;
	// 布局和其中的视图；NoticeDetailActivity 为公告换成自己的
	int layout = R.layout.activity_news_detail, timeId = R.id.news_detail_time_tv,
			titleId = R.id.news_detail_title_tv, contentId = R.id.news_detail_content_tv,
			backId = R.id.ndback_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		// Requires a NewsNotice extra under "nn"; without it notice is null and the next line
		// throws.
		notice = (NewsNotice) getIntent().getSerializableExtra("nn");
		id = notice.getId();
		newstime = (TextView) findViewById(timeId);
		newstitle = (TextView) findViewById(titleId);
		newscontent = (TextView) findViewById(contentId);
		/** 详情页获取网络数据 **/
		initData();
		ndback_btn = (ImageButton) findViewById(backId);
		ndback_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
		request(id,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Log.i("lx2", "获取网络失败！！！");
						Toast.makeText(NewsDetailActivity.this,
								"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					};

					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The superclass handler runs before parsing, so the work below happens
						// after it.
						super.onSuccess(statusCode, headers, response);

						Log.i("TAG2", response.toString());
						Log.i("lx2", "获取网络成功！！！");
						try {
							JSONArray arrayDatas = response
									.getJSONArray("datas");
							JSONObject object;
							// Each element overwrites the same three views, so the last entry of
							// "datas" is what stays shown; an empty array leaves the views
							// unchanged.
							for (int i = 0; i < arrayDatas.length(); i++) {
								object = arrayDatas.getJSONObject(i);
								String dtime = object.getString("happenDate");
								String title = object.getString("title");
								String content = object.getString("content");
								newstime.setText(dtime);
								newstitle.setText(title);
								newscontent.setText(Html.fromHtml(content));
							}

						} catch (JSONException e) {
							// A missing "datas" array or field gives the same toast as a network
							// failure; fields set before the exception stay on screen.
							e.printStackTrace();
							Toast.makeText(NewsDetailActivity.this,
									"网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT)
									.show();
						}
					};
				});
	}

	/**
	 * 获取详情；NoticeDetailActivity 改为获取公告
	 */
	protected void request(long id, JsonHttpResponseHandler handler) {
		HttpService.getInstance().getNewsDetail(id, handler);
	}
}
