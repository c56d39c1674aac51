/*
 * Shows a full-screen page whose back button closes it and whose WebView loads a fixed server page
 * about the delegation flow. No state is shared with other screens.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

// 业务委托流程
public class YWWTLCActivity extends Activity {
	ImageButton ywwtlc_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_ywwtlc);

		ywwtlc_btn = (ImageButton) findViewById(R.id.ywwtlc_btn);
		ywwtlc_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				YWWTLCActivity.this.finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.webView01);
		String url = "http://www.app-host.example:800/application/fs/application.server.ApplicationServer/mobilenew/platform_weituo_flow.jsp";
		webView.loadUrl(url);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_ywwtlc, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
