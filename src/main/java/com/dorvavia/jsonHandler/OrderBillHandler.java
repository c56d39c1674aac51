/*
 * Maps each element of the reply's "datas" array to an OrderBillDatas by handing the array's JSON
 * text to fastjson.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.OrderBillDatas;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易中心-订单账单
 */
public class OrderBillHandler {
	public List<OrderBillDatas> OrderBillDataslist;
	
	public OrderBillHandler(JSONObject response) {
		try {
			// Missing or non-array "datas" leaves OrderBillDataslist null for the caller.
			OrderBillDataslist = JSON.parseArray(
					response.getJSONArray("datas").toString(), OrderBillDatas.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
