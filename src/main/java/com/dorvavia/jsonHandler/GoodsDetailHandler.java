/*
 * Reads the single "datas" object of a reply and binds it to a GoodsDetail with fastjson. The
 * field stays null on a missing key.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.GoodsDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailHandler {

	public GoodsDetail goodsDetail;

	public GoodsDetailHandler(JSONObject response) {
		try {
			goodsDetail = JSON.parseObject(response.getJSONObject("datas")
					.toString(), GoodsDetail.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
