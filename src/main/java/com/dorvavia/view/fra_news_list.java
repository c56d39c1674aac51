/*
 * Shows a paged list of news notices. Pulling down reloads from the start, and pulling up fetches
 * the next page. Each fetch goes through request with an offset and a count. On success, the
 * parsed NewsNotice items are appended to list, which backs the adapter, and indexNum moves
 * forward to the next offset. Tapping a row opens the detail screen with the chosen NewsNotice in
 * the "nn" extra.
 */
package com.dorvavia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvavia.adapter.NewsAdapter;
import com.dorvavia.e_baopai.NewsDetailActivity;
import com.dorvavia.e_baopai.R;
import com.dorvavia.jsonHandler.NewsHandler;
import com.dorvavia.model.NewsNotice;
import com.dorvavia.service.HttpService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class fra_news_list extends Fragment {
	PullToRefreshListView listview;
	/**
	 * The adapter's data: it is changed in place and then notifyDataSetChanged is called, so the
	 * adapter only sees updates while this same list object is kept.
	 */
	List<NewsNotice> list;
	List<NewsNotice> lv;
	BaseAdapter adapter;
	/**
	 * Offset for the next pull-up; it advances only on a successful response.
	 */
	int indexNum = 0;// 从哪个数据开始访问
	int num = 20;// 访问多少条数据

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(layout(), null);
		listview = (PullToRefreshListView) v
				.findViewById(listId());
		list = new ArrayList<>();
		adapter = new NewsAdapter(list, getActivity());
		listview.setAdapter(adapter);
		// The first page is requested as soon as the view is built, before the refresh listeners
		// are attached.
		getList(0, num);// 从0 开始访问 刷新一页的数据

		// Proxy (true, false) sets the labels of the pull-down header, and proxy (false, true)
		// those of the pull-up footer.
		listview.setMode(Mode.BOTH);// 上拉下拉都可以
		listview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		listview.getLoadingLayoutProxy(true, false).setPullLabel("");
		listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"保拍网正在帮您刷新...");
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刷新");

		listview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"上拉加载");
		listview.getLoadingLayoutProxy(false, true).setPullLabel("");
		listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"保拍网正在帮您加载...");
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开即加载");

		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				getList(0, num);// 刷新 默认访问20条数据
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Requests from indexNum, which is 20 after the first page, so the second pull-up
				// covers offsets 20 to 39.
				getList(indexNum, num);
				//实现上拉自动定位到上一次刷新的第一条
				listview.getRefreshableView().setSelection(indexNum - 1);

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// One is subtracted from the click position before indexing list, so position 1
				// maps to the first notice.
				NewsNotice nn = list.get(arg2 - 1);
				Intent intent = new Intent();
				intent.putExtra("nn", nn);
				intent.setClass(getActivity(), detail());
				startActivity(intent);

			}
		});
		return v;
	}

	/**
	 * page is the offset passed through to request, and num is the count for this call; page is
	 * final so the callback sees this call's value.
	 */
	public void getList(final int page, int num) {
		Log.i("lx2", "开始网络获取");
		request(page, num,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Log.i("lx2", "获取网络失败！！！");
						// 页面已离开时无从提示
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络获取失败！请检查网络设置或网络信号。",
									Toast.LENGTH_SHORT).show();
						}
						// Ends the refresh animation on failure too. indexNum is left unchanged,
						// so the next pull-up asks for the same offset again.
						listview.onRefreshComplete();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					};

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i("lx2", "获取网络成功！！！");
						// 从头刷新时替换已有数据
						if (page == 0) {
							list.clear();
							indexNum = 0;
						}
						// Items are appended: after a pull-down list holds only the fresh page,
						// and after a pull-up it holds the old rows followed by the new ones.
						list.addAll(new NewsHandler(response).NewsNoticelist);
						adapter.notifyDataSetChanged();
						// Uses the field num, because the parameter num shadows it here. The
						// offset grows by the page size, 0 to 20 to 40, even when fewer items
						// arrived.
						indexNum = indexNum + fra_news_list.this.num;// 从哪个数据开始访问
						listview.onRefreshComplete();
					}
				});

	}

	/**
	 * Hooks for the layout, the list view, the request and the detail screen; fra_notice_list
	 * overrides them for bulletins.
	 */
	protected int layout() {
		return R.layout.news_list_muban;
	}

	protected int listId() {
		return R.id.item_news_list;
	}

	/**
	 * Default request fetches news through HttpService with the given offset and count, reporting
	 * to the handler.
	 */
	protected void request(int page, int num, JsonHttpResponseHandler handler) {
		HttpService.getInstance().getNews(page, num, handler);
	}

	protected Class<?> detail() {
		return NewsDetailActivity.class;
	}
}
