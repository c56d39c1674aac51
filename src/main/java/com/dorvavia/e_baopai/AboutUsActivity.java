/*
 * Shows a static about page with the window title hidden. The only control is an image button that
 * finishes the activity and returns to whatever launched it.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

public class AboutUsActivity extends Activity {

	ImageButton gywm_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_us);
		gywm_btn = (ImageButton)findViewById(R.id.gywm_btn);
		gywm_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
