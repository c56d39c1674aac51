/*
 * Shows one fixed server page in a WebView under a back image button that finishes the activity
 * and returns to the caller.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class YJJYJSActivity extends Activity {
	ImageButton yjjyjs_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yjjyjs);
		yjjyjs_btn = (ImageButton) findViewById(R.id.yjjyjs_btn);
		yjjyjs_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				YJJYJSActivity.this.finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView01);
		// The address is a constant, and no WebViewClient is set, so how links in the page open is
		// left to the WebView defaults.
		String url = "http://www.auction-portal.example:800/application/fs/application.server.ApplicationServer/mobilenew/platform_explaination_yjjy.jsp";
		webView.loadUrl(url);
	}

	
}
