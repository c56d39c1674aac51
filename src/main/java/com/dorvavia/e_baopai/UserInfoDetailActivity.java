/*
 * Shows the user's balance and a list of profile fields, with links to profile editing, recharge
 * and withdrawal. If the shared Contact.userInfo is empty, it is restored from MySharedPrefrence.
 * When a stored user exists, a login request is then sent with the stored mobile and password. A
 * successful reply replaces and saves the user, then recreates the activity so onCreate renders
 * the fresh data. Until that happens, the screen shows the stored copy.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavia.common.Contact;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.model.InfoDetailList;
import com.dorvavia.model2.UserInfo;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDetailActivity extends Activity {
	ListView listv;
	List<InfoDetailList> list = null;
	LayoutInflater lif;
	Button goChange_btn;
	TextView userMoney_tv;
	ImageButton back_btn;
	TextView get_out_money;
	TextView put_in_mongey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info_detail);

		userMoney_tv = (TextView) findViewById(R.id.money);
		
		back_btn=(ImageButton)findViewById(R.id.grback_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		goChange_btn = (Button) findViewById(R.id.goChange_btn);
		goChange_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserInfoDetailActivity.this,
						UpdateUserInfoActivity.class);
				startActivity(intent);
			}
		});
		
		put_in_mongey=(TextView)findViewById(R.id.put_in_mongey);
		put_in_mongey.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserInfoDetailActivity.this,
						RechargeActivity.class);
				startActivity(intent);
			}
		});
		
		get_out_money=(TextView)findViewById(R.id.get_out_money);
		get_out_money.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserInfoDetailActivity.this,
						WithdrawCashActivity.class);
				startActivity(intent);
			}
		});

		listv = (ListView) findViewById(R.id.info_detali_list);
		list = new ArrayList<InfoDetailList>();
		// Runs only when there is no in-memory user. If nothing is stored either, Contact.userInfo
		// stays null and the list below is skipped.
		if(Contact.userInfo==null){
			MySharedPrefrence mySpf=MySharedPrefrence.getInstance(this);
	        UserInfo user=mySpf.getUser();
	        Contact.userInfo=user;
	        if(Contact.userInfo!=null){
	        	HttpService.getInstance().login(Contact.userInfo.mobile, Contact.userInfo.pwd, new JsonHttpResponseHandler(){
		        	 @Override
		        	public void onFailure(int statusCode, Header[] headers,
		        			Throwable throwable, JSONObject errorResponse) {
		        		super.onFailure(statusCode, headers, throwable, errorResponse);
		        	}
		        	 
		        	 @Override
		        	public void onSuccess(int statusCode, Header[] headers,
		        			JSONObject response) {
		        		 Log.i("TAG",response.toString());
		        		try {
							// Any status other than success, and the failure callback, leave the
							// restored stored user in place.
							if(response.getString("status").equals("success")){
							 	LoginHandler loginHandler=new LoginHandler(response);
								// The user built from the reply takes its password from the stored
								// user, so the saved record can still feed the login call above on
								// a later restore.
								loginHandler.userInfo.pwd =Contact.userInfo.pwd;
								Contact.userInfo=loginHandler.userInfo;
								MySharedPrefrence mySpf=MySharedPrefrence.getInstance(UserInfoDetailActivity.this);
								mySpf.saveUser(Contact.userInfo);
								// 重建页面，显示刷新后的资料
								if (!isFinishing()) {
									// On the second onCreate Contact.userInfo is already set, so
									// the re-login branch is skipped and recreate cannot loop.
									recreate();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(statusCode, headers, response);
		        	}
		        	});
	        }
		}
		// When no user could be found, the balance text keeps its layout value and no adapter is
		// set, leaving the list empty.
		if(Contact.userInfo!=null){
			userMoney_tv.setText(Contact.userInfo.amount+"");
			lif = LayoutInflater.from(this);

			list.add(new InfoDetailList("公司名称", Contact.userInfo.otherCompanyName));
			list.add(new InfoDetailList("用户名称", Contact.userInfo.nickname));
			list.add(new InfoDetailList("性别", Contact.userInfo.gender));
			// The role row is fixed text and is not read from the user record.
			list.add(new InfoDetailList("身份", "买家"));
			list.add(new InfoDetailList("邮箱", Contact.userInfo.email));
			list.add(new InfoDetailList("地址", Contact.userInfo.address));
			list.add(new InfoDetailList("身份证号", Contact.userInfo.identity));
			// Appending an empty string turns amount into its string form, whatever its numeric
			// type.
			list.add(new InfoDetailList("余额", Contact.userInfo.amount+""));

			

			BaseAdapter adpter = new BaseAdapter() {

				@Override
				public View getView(int position, View view, ViewGroup group) {

					InfoDetailList m = list.get(position);
					// A fresh row is inflated per call and the recycled view is ignored, which is
					// fine for the eight fixed rows.
					view = lif.inflate(R.layout.info_detaile_muban, null);
					TextView question = (TextView) view
							.findViewById(R.id.question_mb);
					TextView anwser = (TextView) view
							.findViewById(R.id.anwser_mb);
					question.setText(m.getQuestion());
					anwser.setText(m.getAnwser());

					return view;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return list.get(position);
				}

				@Override
				public int getCount() {
					return list.size();
				}
			};

			listv.setAdapter(adpter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_user_info_detail, menu);
		return true;
	}

}
