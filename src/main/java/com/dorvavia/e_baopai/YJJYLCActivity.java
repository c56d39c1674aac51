/*
 * Shows one fixed server page in a WebView, with a back image button that closes the activity.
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

public class YJJYLCActivity extends Activity {
	ImageButton yjjylc_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yjjylc);
		yjjylc_btn=(ImageButton) findViewById(R.id.yjjylc_btn);
		yjjylc_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				YJJYLCActivity.this.finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView01);
		// This screen loads its own constant address, which differs from its sibling screens only
		// in the page name, so each page change is a one-line edit.
		String url ="http://www.auction-portal.example:800/application/fs/application.server.ApplicationServer/mobilenew/platform_flow_yjjy.jsp";
		webView.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_yjjylc, menu);
		return true;
	}

}
