/*
 * Shows a fixed success screen. Its image button finishes the activity and returns to whatever
 * started it, and no data is read or passed back.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

public class WithSuccesActivity extends Activity {
	
	ImageButton txcg_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_with_succes);
		txcg_btn=(ImageButton) findViewById(R.id.txcg_btn);
		txcg_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Apart from Back, this is the only way off the screen, and nothing is returned to
				// the caller.
				WithSuccesActivity.this.finish();
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_with_succes, menu);
		return true;
	}

}
