/*
 * Converts the "datas" array of a reply into Currency objects by serialising it and parsing that
 * text with fastjson.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.Currency;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyHandler {
	public List<Currency> currencylist;
	
	public CurrencyHandler(JSONObject response) {
		try {
			// A reply without a "datas" array leaves currencylist null, so callers must check it.
			JSONArray arr = response.getJSONArray("datas");
			currencylist = JSON.parseArray(arr.toString(), Currency.class);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
