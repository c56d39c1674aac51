/*
 * Base for one tab of AllProductListActivity. A subclass passes its trade mode, layout and list
 * id, and the fragment requests the first num goods of that mode and fills the list. Tapping a row
 * opens that goods' detail page after saving it to browsing history. While
 * AllProductListActivity.timeFlag is true, a thread started in onStart wakes each second and posts
 * to timeHandler, which redraws the rows. The adapter is null until a "success" reply arrives, and
 * both the tap handler and timeHandler depend on it being set by then.
 */
package com.dorvavia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvavia.adapter.AllGoodsAdapter;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.e_baopai.AllProductListActivity;
import com.dorvavia.e_baopai.DetailGoodsActivity;
import com.dorvavia.jsonHandler.AllGoodsHandler;
import com.dorvavia.model2.Allgoods;
import com.dorvavia.service.DBService;
import com.dorvavia.service.HttpService;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * AllProductListActivity 的一页：一种交易方式（议价、竞价、闪拍）的拍品列表，
 * AllProductListActivity.timeFlag 为真时每秒刷新倒计时。
 */
public abstract class ModeGoodsFragment extends Fragment {
	String mode;// 交易方式
	int layout;// 页面布局
	int listId;// 列表的id
	/**
	 * Page size of the request; the offset passed is 0, so only the first page loads.
	 */
	int num = 20;// 访问多少条数据
	ListView listview;
	BaseAdapter adapter;

	/**
	 * Protected, so only subclasses create pages, each fixing its own mode and views.
	 */
	protected ModeGoodsFragment(String mode, int layout, int listId) {
		this.mode = mode;
		this.layout = layout;
		this.listId = listId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(layout, null);
		listview = (ListView) v.findViewById(listId);
		// The request is asynchronous, so the click listener below is set before any data arrives.
		getList();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Allgoods nn = (Allgoods) adapter.getItem(position);
				// 记入浏览记录
				DBService dbService = DBService.getInstance(getActivity());
				// Checked by id, so the same goods is stored only once.
				if (!dbService.hasGoods(nn.id)) {
					dbService.saveGoods(nn);
				}
				Intent intent = new Intent();
				intent.putExtra("nn", nn.id);
				intent.setClass(getActivity(), DetailGoodsActivity.class);
				startActivity(intent);
			}
		});
		return v;
	}

	/**
	 * The activity sets timeFlag before its fragments start, and clears it when it stops, which
	 * ends this loop after its current sleep.
	 */
	@Override
	public void onStart() {
		super.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Tested before each sleep: if the flag is cleared during a sleep, one last
				// message is still sent before the loop ends.
				while (AllProductListActivity.timeFlag) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Posted through the handler so the adapter is touched from the handler's
					// thread, not from this one.
					Message msg = new Message();
					msg.what = 1;
					timeHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	private void getList() {
		// Requests num goods of this mode, starting at 0.
		HttpService.getInstance().getProductList(mode, 0, num, null,
				new MyJsonHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The page may have been left before the answer came.
						if (getActivity() == null) {
							return;
						}
						if (!"success".equals(response.optString("status"))) {
							Toast.makeText(getActivity(), response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Replaces any earlier adapter; the ticking thread then refreshes the new
						// one.
						adapter = new AllGoodsAdapter(
								new AllGoodsHandler(response).AllGoodslist,
								getActivity());
						listview.setAdapter(adapter);
					}
				});
	}

	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// the adapter exists only once the list has been loaded
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};
}
