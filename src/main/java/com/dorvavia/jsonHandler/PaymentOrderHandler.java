/*
 * Parses the reply's single "datas" object into a PaymentOrder with fastjson. paymentOrder stays
 * null if that key is absent or not an object.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.PaymentOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderHandler {

	public PaymentOrder paymentOrder;

	public PaymentOrderHandler(JSONObject response) {
		try {
			paymentOrder = JSON.parseObject(
					response.getJSONObject("datas").toString(),
					PaymentOrder.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
