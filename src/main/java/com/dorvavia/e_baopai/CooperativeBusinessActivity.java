/*
 * Shows the logged-in member's agent details, read directly from Contact.userInfo.agentTwo, with
 * no request to the server.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvavia.common.Contact;
import com.dorvavia.model2.AgentTwo;

/**
 * 合作中心：代理商看到自己的代理信息（名称、电话、返利）。
 */
public class CooperativeBusinessActivity extends Activity {

	ImageButton hzzx_btn;
	TextView tv1, tv2, tv3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cooperative_business);
		hzzx_btn = (ImageButton) findViewById(R.id.hzzx_btn);
		hzzx_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		// Requires Contact.userInfo and its agentTwo to be non-null when the screen opens; the
		// values shown are those from the last login or refresh.
		AgentTwo agent = Contact.userInfo.agentTwo;
		tv1.setText("代理名称：" + agent.name);
		tv2.setText("联系电话：" + agent.mobile);
		tv3.setText("返利：" + agent.rebate);
	}

}
