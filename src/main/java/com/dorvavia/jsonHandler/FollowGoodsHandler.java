/*
 * Parses the reply's "datas" array into a list of FollowGoods by giving its text to fastjson's
 * typed array parser.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.FollowGoods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易中心-订单列表-卖家
 */
public class FollowGoodsHandler {
	public List<FollowGoods> FollowGoodslist;
	
	public FollowGoodsHandler(JSONObject response) {
		try {
			// Missing or non-array "datas" keeps the list null.
			FollowGoodslist = JSON.parseArray(response.getJSONArray("datas").toString(), FollowGoods.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
