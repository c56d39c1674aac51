/*
 * Reads the "bills" array, not "datas", from a reply and binds each element to a Bills object
 * through fastjson.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.Bills;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单账单
 */
public class BillsHandler {
	public List<Bills> Billslist;
	
	public BillsHandler(JSONObject response) {
		try {
			// If "bills" is absent, the exception is printed and Billslist stays null.
			Billslist = JSON.parseArray(
					response.getJSONArray("bills").toString(), Bills.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
