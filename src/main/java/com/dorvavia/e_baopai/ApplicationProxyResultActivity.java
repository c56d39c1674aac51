/*
 * Confirmation screen shown after a successful agent application. The back image button finishes
 * it, and on creation a short toast tells the user to log out and log back in to reach the
 * cooperation center.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

public class ApplicationProxyResultActivity extends Activity {

	ImageButton sqredl_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_application_proxy_result);
		sqredl_btn = (ImageButton)findViewById(R.id.sqredl_btn);
		sqredl_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Toast.makeText(ApplicationProxyResultActivity.this, "注销后重新登录便可进入合作中心", Toast.LENGTH_SHORT).show();
	}
}
