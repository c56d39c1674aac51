/*
 * Collects a withdrawal amount and a method, then passes the amount text to the screen for that
 * method. The balance shown comes from the shared Contact.userInfo. The send button checks in
 * order: an empty amount, then the first radio button, then the bank radio button.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.common.Contact;

public class WithdrawCashActivity extends Activity {
	
	RadioButton zhifubaotixian,banktixian;
	ImageButton tx_btn;
	Button whitdraw_btn;
	TextView grye;
	EditText et_muchmoney_tx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_cash);
		zhifubaotixian=(RadioButton) findViewById(R.id.zhifubaotixian);
		banktixian=(RadioButton) findViewById(R.id.backtixian);
		grye=(TextView) findViewById(R.id.grye);
		// Contact.userInfo must be set before this screen starts, because it is read directly
		// here.
		grye.setText(Contact.userInfo.amount+"");
		et_muchmoney_tx=(EditText) findViewById(R.id.et_muchmoney_tx);
	    tx_btn=(ImageButton) findViewById(R.id.tx_btn);
		tx_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WithdrawCashActivity.this.finish();
			}
		});
		
		whitdraw_btn = (Button) findViewById(R.id.whitdraw_btn);
		whitdraw_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String amount=et_muchmoney_tx.getText().toString();
				// Whitespace-only input counts as empty. The text is not checked here for being
				// numeric or within the balance.
				if(amount.trim().equals("") || amount==null){
					Toast.makeText(WithdrawCashActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
				}else if(zhifubaotixian.isChecked()){
					Intent intent=new Intent(WithdrawCashActivity.this,ZhifubaoTixianActivity.class);
					// The untrimmed text is sent as the "amount" extra, so the next screen
					// receives exactly what was typed, such as " 50".
					intent.putExtra("amount", amount);
					startActivity(intent);
				}else if(banktixian.isChecked()){
					Intent intent=new Intent(WithdrawCashActivity.this,BankTixianActivity.class);
					intent.putExtra("amount", amount);
					startActivity(intent);
				}else{
					Toast.makeText(WithdrawCashActivity.this, "请选择提现方式！", Toast.LENGTH_SHORT).show();
				}
			
			}
		});
		
	}
	

}
