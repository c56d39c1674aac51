/*
 * Binds the single "datas" object of a reply to a ChangePassword through fastjson. It stays null
 * if that key is missing or not an object.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.ChangePassword;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdHandler {

	public ChangePassword changePwd;

	public ChangePwdHandler(JSONObject response) {
		try {
			changePwd = JSON.parseObject(
					response.getJSONObject("datas").toString(),
					ChangePassword.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
