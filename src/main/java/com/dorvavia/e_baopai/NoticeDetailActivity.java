/*
 * Notice detail page. It reuses NewsDetailActivity: the constructor names the layout and view ids
 * to fill, and request fetches a notice instead of a news item.
 */
package com.dorvavia.e_baopai;

import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 公告详情：NewsDetailActivity 的公告版，NewsNotice 由 fra_notice_list 以 "nn" 传来。
 */
public class NoticeDetailActivity extends NewsDetailActivity {

	/**
	 * Set in the constructor, which runs before onCreate.
	 */
	public NoticeDetailActivity() {
		layout = R.layout.activity_notice_detail;
		timeId = R.id.notice_detail_time_tv;
		titleId = R.id.notice_detail_title_tv;
		contentId = R.id.notice_detail_content_tv;
		backId = R.id.notiback_btn;
	}

	@Override
	protected void request(long id, JsonHttpResponseHandler handler) {
		HttpService.getInstance().getNoticeDetail(id, handler);
	}
}
