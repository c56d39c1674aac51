/*
 * Hands ModeGoodsFragment the 竞价 label, this layout and this list id.
 */
package com.dorvavia.view;

import com.dorvavia.e_baopai.R;

/**
 * 竞价交易的拍品列表
 */
public class fragment_jjjy extends ModeGoodsFragment {

	public fragment_jjjy() {
		super("竞价", R.layout.fra_jjjy_mb, R.id.item_jjjy_list);
	}
}
