/*
 * Displays the user protocol page in a WebView under a hidden title bar, loading it from a fixed
 * server address. The back image button finishes the activity.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class BaopaiXuzhiActivity extends Activity{

	ImageButton xyback_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_baopai_xuzhi);
		xyback_btn = (ImageButton)findViewById(R.id.xyback_btn);
		xyback_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 WebView webView01 = (WebView)findViewById(R.id.webView01);

		String url="http://www.auction.example:800/application/fs/application.server.ApplicationServer/mobilenew/user_protocol.jsp";
        // Loading is asynchronous, so the screen appears before the page content arrives.
        webView01.loadUrl(url);      
	}
}
