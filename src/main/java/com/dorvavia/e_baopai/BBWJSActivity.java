/*
 * Shows a fixed introduction page from the server in a WebView, under a hidden title bar. The back
 * image button finishes the activity, and the options menu is inflated from this screen's own menu
 * resource.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class BBWJSActivity extends Activity {

	ImageButton bpwjs_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bbwjs);
		bpwjs_btn = (ImageButton)findViewById(R.id.bpwjs_btn);
		bpwjs_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView01 = (WebView)findViewById(R.id.webView01);

		String url="http://www.auction.example:800/application/fs/application.server.ApplicationServer/mobilenew/platform_introduction.jsp";
      
		// The address is fixed in code, so the content shown can only change on the server side.
		webView01.loadUrl(url);      
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_bbwjs, menu);
		return true;
	}

}
