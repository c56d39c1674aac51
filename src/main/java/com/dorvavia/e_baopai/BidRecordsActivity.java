/*
 * Lists the bid records for one goods item, whose id comes from the "goodsId" extra. onCreate
 * wires the views and calls initData, which asks HttpService for the bills. On success the reply
 * is used twice: getResponse shows totalCnt in tvNum, and BillsHandler builds the list shown
 * through BillsAdapter. A failure only logs and shows a toast.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.adapter.BillsAdapter;
import com.dorvavia.jsonHandler.BillsHandler;
import com.dorvavia.model2.Bills;
import com.dorvavia.service.HttpService;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BidRecordsActivity extends Activity {

	TextView tvNum;
	ListView listview;
	public String id;
	List<Bills> lv;
	BaseAdapter adapter;
	ImageButton jmjlback_btn;
	List<Bills> list = new ArrayList<Bills>();//放入适配器的list
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bid_records);
		id = (String) getIntent().getSerializableExtra("goodsId");
		jmjlback_btn = (ImageButton)findViewById(R.id.jmjlback_btn);
		tvNum = (TextView)findViewById(R.id.tvNum);
		jmjlback_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.jmjl_list);
		initData(id);
	}

	private void initData(String id) {	
		Log.i("lx2", "开始网络获取");
		HttpService.getInstance().getBills(id, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Log.i("lx2", "获取网络失败！！！");
				Toast.makeText(BidRecordsActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT)
						.show();
				super.onFailure(statusCode, headers,throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i("TAG2", response.toString());
				Log.i("lx2", "获取网络成功！！！");
				// getResponse catches its own JSONException, so a missing totalCnt leaves the
				// count unchanged while the list below is still built.
				getResponse(response);
				//出价记录放入list，添加到listview里面
				BillsHandler billslist = new BillsHandler(response);
				// This replaces the field with the handler's list rather than adding to it, and a
				// new adapter is set on every response.
				list = billslist.Billslist;
				adapter =new BillsAdapter(list,BidRecordsActivity.this);
				listview.setAdapter(adapter);
			}
		});
	}
	public void getResponse(JSONObject response){
		try {
			// getString returns non-string values as text, so a numeric totalCnt of 12 shows as
			// "12".
			String answer = response.getString("totalCnt");
			tvNum.setText(answer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
