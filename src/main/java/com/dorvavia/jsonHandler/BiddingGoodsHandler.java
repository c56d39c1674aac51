/*
 * Parses the reply's "datas" array into BiddingGoods objects, converting the org.json array to
 * text so fastjson can bind it.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.BiddingGoods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易中心-买家列表
 */
public class BiddingGoodsHandler {
	public List<BiddingGoods> BiddingGoodslist;
	
	public BiddingGoodsHandler(JSONObject response) {
		try {
			// A missing or non-array "datas" leaves the list null.
			BiddingGoodslist = JSON.parseArray(response.getJSONArray("datas").toString(), BiddingGoods.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
