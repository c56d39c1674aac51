/*
 * Hands ModeGoodsFragment the 闪拍 label, this layout and this list id.
 */
package com.dorvavia.view;

import com.dorvavia.e_baopai.R;

/**
 * 闪拍交易的拍品列表
 */
public class fragment_spjy extends ModeGoodsFragment {

	public fragment_spjy() {
		super("闪拍", R.layout.fra_spjy_mb, R.id.item_spjy_list);
	}
}
