/*
 * Shows a fixed server page inside a WebView, with a back button that closes the activity.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class FWFWActivity extends Activity {

	ImageButton fwfw_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fwfw);
		this.fwfw_btn = (ImageButton) findViewById(R.id.fwfw_btn);
		fwfw_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FWFWActivity.this.finish();
			}
		});
		// 加载html页面
		WebView wv1 = ((WebView) findViewById(R.id.webView01));
		// Loaded once in onCreate from this fixed address; the WebView's settings are left at
		// their defaults.
		String url = "http://www.auction-site.example:800/application/fs/application.server.ApplicationServer/mobilenew/platform_range.jsp";
		wv1.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_fwfw, menu);
		return true;
	}
}
