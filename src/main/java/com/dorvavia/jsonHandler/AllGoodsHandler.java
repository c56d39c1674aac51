/*
 * Turns the "datas" array of a server reply into a list of Allgoods by handing its JSON text to
 * fastjson.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.Allgoods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在拍卖活动列表
 */
public class AllGoodsHandler {
	public List<Allgoods> AllGoodslist;
	
	public AllGoodsHandler(JSONObject response) {
		try {
			// Stays null if "datas" is missing or not an array.
			AllGoodslist = JSON.parseArray(
					response.getJSONArray("datas").toString(), Allgoods.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
