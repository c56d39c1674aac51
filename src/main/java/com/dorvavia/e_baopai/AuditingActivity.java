/*
 * Status screen with two ways out. The text button starts IndexActivity without finishing this
 * screen, and the image button simply finishes it. It also inflates an options menu from its own
 * menu resource.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class AuditingActivity extends Activity {

	Button scSuccess_btn;
	ImageButton shz_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_auditing);
		scSuccess_btn = (Button)findViewById(R.id.scSuccess_btn);
		scSuccess_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent itent = new Intent(AuditingActivity.this,
						IndexActivity.class);
				// This activity is not finished, so it stays in the back stack and pressing back
				// from the index returns here.
				startActivity(itent);
			}
		});
		shz_btn = (ImageButton)findViewById(R.id.shz_btn);
		shz_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_auditing, menu);
		return true;
	}

}
