/*
 * Overrides four hooks of fra_news_list, so the inherited paging and row clicks use the notice
 * layout and list, fetch pages through HttpService.getNotice with the page and size passed in, and
 * open NoticeDetailActivity.
 */
package com.dorvavia.view;

import com.dorvavia.e_baopai.NoticeDetailActivity;
import com.dorvavia.e_baopai.R;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 公告列表：与新闻列表相同的分页（下拉从头刷新，上拉加载下一页），点击进入公告详情。
 */
public class fra_notice_list extends fra_news_list {

	@Override
	protected int layout() {
		return R.layout.notice_list_muban;
	}

	@Override
	protected int listId() {
		return R.id.item_notice_list;
	}

	@Override
	protected void request(int page, int num, JsonHttpResponseHandler handler) {
		HttpService.getInstance().getNotice(page, num, handler);
	}

	@Override
	protected Class<?> detail() {
		return NoticeDetailActivity.class;
	}
}
