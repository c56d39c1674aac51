/*
 * Hands ModeGoodsFragment the 议价 label, this layout and this list id.
 */
package com.dorvavia.view;

import com.dorvavia.e_baopai.R;

/**
 * 议价交易的拍品列表
 */
public class fragment_yjjy extends ModeGoodsFragment {

	public fragment_yjjy() {
		super("议价", R.layout.fra_yjjy_mb, R.id.item_yjjy_list);
	}
}
