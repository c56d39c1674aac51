/*
 * Shows an Alipay payment result sent in through intent extras. After four seconds it opens the
 * goods detail screen and closes itself. "result" and "poclass" fill the two text views, and
 * "godeId" is passed on to the next screen. The Handler holds the pending jump so that onDestroy
 * can cancel it.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvavia.model2.PaymentOrder;

public class ZFBPayResultActivity extends Activity {
	TextView zfb_result_tv;
	PaymentOrder po;
	TextView goodname;
	Button GoGoodsDetail_btn;
	Handler h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_zfbpay_result);

		zfb_result_tv = (TextView) findViewById(R.id.zfb_result_tv);
		zfb_result_tv.setText(getIntent().getCharSequenceExtra("result") + "！");

		final String poname = (String) getIntent().getSerializableExtra(
				"poclass");
		goodname = (TextView) findViewById(R.id.goodname);
		goodname.setText(poname + "的保证金支付情况：");

		final String id = (String) getIntent().getSerializableExtra("godeId");
		// The delay is 4000 ms, so the result stays visible for four seconds before the detail
		// screen replaces this one. The id is captured as a final local for use inside the
		// Runnable.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(ZFBPayResultActivity.this,
						DetailGoodsActivity.class);
				intent.putExtra("nn", id);
				startActivity(intent);
				finish();
			}
		}, 4000);

	}

	@Override
	protected void onDestroy() {
		// 离开页面后不再跳转
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
