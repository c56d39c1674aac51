/*
 * Binds the "datas" object of a login reply to a UserInfo through fastjson. The field stays null
 * when that key is missing or not an object.
 */
package com.dorvavia.jsonHandler;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model2.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandler
{

	public UserInfo	userInfo;

	public LoginHandler(JSONObject response)
	{
		try
		{
			userInfo = JSON.parseObject(response.getJSONObject("datas").toString(), UserInfo.class);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

}
