/*
 * Turns the "datas" array of a reply into NewsNotice items by serialising it and parsing that text
 * with fastjson.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model.NewsNotice;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻公告列表
 */
public class NewsHandler {
	public List<NewsNotice> NewsNoticelist;
	
	public NewsHandler(JSONObject response) {
		try {
			// If "datas" is absent, the exception is printed and NewsNoticelist stays null.
			NewsNoticelist = JSON.parseArray(
					response.getJSONArray("datas").toString(), NewsNotice.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
