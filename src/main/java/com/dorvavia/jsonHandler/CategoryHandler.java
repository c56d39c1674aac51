/*
 * Builds the category list from the reply's "datas" array by serialising it and letting fastjson
 * map each element to Category.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.Category;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍品分类
 */
public class CategoryHandler {
	public List<Category> categorylist;

	public CategoryHandler(JSONObject response) {
		try {
			// getJSONArray throws when "datas" is missing, which leaves categorylist null.
			JSONArray arr = response.getJSONArray("datas");
			categorylist = JSON.parseArray(arr.toString(), Category.class);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
