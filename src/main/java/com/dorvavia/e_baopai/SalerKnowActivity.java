/*
 * Seller guide menu built on BuyerKnowActivity. It supplies four row titles and, at the same index
 * in pages, the screen each row opens, so the two arrays must keep the same length and order.
 */
package com.dorvavia.e_baopai;

/**
 * 卖家须知：每一行打开一个说明页面。
 */
public class SalerKnowActivity extends BuyerKnowActivity {

	public SalerKnowActivity() {
		layout = R.layout.activity_saler_know;
		backId = R.id.saleback_btn;
		names = new String[] { "货物发布流程", "议价收费标准", "业务问题流程", "服务范围" };
		pages = new Class<?>[] { HWFBLCActivity.class, YJSFBZActivity.class, YWWTLCActivity.class,
				FWFWActivity.class };
	}
}
