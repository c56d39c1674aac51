/*
 * Sold-goods list: BuyerDoneActivity with its own layout and ids, querying with status "seller".
 */
package com.dorvavia.e_baopai;

/**
 * 已售拍品：会员卖出的已结束拍品
 */
public class SalerDoneActivity extends BuyerDoneActivity {

	public SalerDoneActivity() {
		layout = R.layout.activity_saler_done;
		backId = R.id.saleback_btn;
		listId = R.id.salerDone_list;
		status = "seller";
	}
}
