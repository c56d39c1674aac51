/*
 * Shows a portal page in a full-screen WebView with no title bar, loading it once in onCreate; the
 * image button closes the screen by finishing the activity.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class HWFBLCActivity extends Activity {
  ImageButton hwfblc_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the title
		// bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hwfblc);
		hwfblc_btn = (ImageButton)this.findViewById(R.id.hwfblc_btn);  
		hwfblc_btn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				HWFBLCActivity.this.finish();
			} 
		});
		WebView webView =  (WebView)this.findViewById(R.id.webView01);
		String url = "http://www.auction-portal.example:800/application/fs/application.server.ApplicationServer/mobilenew/platform_release.jsp";
		webView.loadUrl(url);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the activity_hwfblc menu and returns true so that the menu is shown.
		getMenuInflater().inflate(R.menu.activity_hwfblc, menu);
		return true;
	}

}
