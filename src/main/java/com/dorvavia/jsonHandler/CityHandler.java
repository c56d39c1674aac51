/*
 * Maps the "datas" array of a reply to City objects, passing the array's JSON text to fastjson for
 * typed parsing.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.City;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityHandler {
	public List<City> citylist;

	public CityHandler(JSONObject response) {
		try {
			// When "datas" is missing, the exception is printed and citylist remains null.
			JSONArray arr = response.getJSONArray("datas");
			citylist = JSON.parseArray(arr.toString(), City.class);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
