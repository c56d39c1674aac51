/*
 * Keeps category, city and currency lists and the user record in one app-private preferences store
 * named e-baopai. Each value is serialized to a JSON string with fastjson under its own key. One
 * instance is created lazily by getInstance and shared. Save writes the JSON and commits, get
 * parses it back, and remove deletes the key and returns the instance so removals can be chained.
 */
package com.dorvavia.sharedprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dorvavia.model.UserInformation;
import com.dorvavia.model2.Category;
import com.dorvavia.model2.City;
import com.dorvavia.model2.Currency;
import com.dorvavia.model2.UserInfo;

import java.util.List;

public class MySharedPrefrence {
	List<Category> categorylist;
	List<City> citylist;
	List<Currency> currencylist;
	// 单例模式------------
	private SharedPreferences spf;
	private MySharedPrefrence(Context context) {
		spf = context.getSharedPreferences("e-baopai", Context.MODE_PRIVATE);//名字为e-baopai的应用数据，权限为只能自己APP调用
	}
	private static MySharedPrefrence instance;

	/**
	 * synchronized so two threads calling at once cannot both see instance as null and build two
	 * objects. Only the first caller's Context is used; contexts passed later are ignored.
	 */
	public synchronized static MySharedPrefrence getInstance(Context c) {

		if (instance == null) {
			instance = new MySharedPrefrence(c);
		}

		return instance;
	}
	
 /**
  *   操作SharedPreference的格式
  *   key,是Category标签，存储值为整表类型的Categroy实例集合
  */
	public void saveCategory(List<Category> categroyList){
		// commit() blocks until the write finishes and reports the result, unlike apply(); the
		// boolean it returns is dropped here.
		spf.edit().putString("category", JSON.toJSONString(categroyList)).commit();
	}
	
	public List<Category> getCategory() {
		String category = spf.getString("category", null);
		// A missing key gives null rather than an empty list, so callers must check for null.
		// Saving an empty list stores "[]", which parses back to an empty list.
		if(category!=null){
			return JSON.parseArray(category, Category.class);
		}else {
			return null;
		}
	}
	
	public MySharedPrefrence removeCategory() {
		spf.edit().remove("category").commit();
		return this;
	}
	
	//---------------city--------------
	public void saveCity(List<City> citylist){
		spf.edit().putString("city", JSON.toJSONString(citylist)).commit();
	}
	
	public List<City> getCity() {
		String city = spf.getString("city", null);
		if(city!=null){
			return JSON.parseArray(city, City.class);
		}else {
			return null;
		}
	}
	
	public MySharedPrefrence removeCity() {
		spf.edit().remove("city").commit();
		return this;
	}
	//----------------currency-----------------
	public void saveCurrency(List<Currency> currencylist){
		spf.edit().putString("currency", JSON.toJSONString(currencylist)).commit();
	}
	
	public List<Currency> getCurrency() {
		String category = spf.getString("currency", null);
		if(category!=null){
			return JSON.parseArray(category, Currency.class);
		}else {
			return null;
		}
	}
	
	public MySharedPrefrence removeCurrency() {
		spf.edit().remove("currency").commit();
		return this;
	}


	//---------------用户个人信息-------------------
	public void saveUser(UserInformation user) {
		// Both saveUser overloads write the same "user" key, so a later call of either replaces
		// the value the other stored.
		this.spf.edit()
				.putString("user",  JSON.toJSONString(user)).commit();
	}
	public void saveUser(UserInfo user) {
		this.spf.edit()
				.putString("user",  JSON.toJSONString(user)).commit();
	}
	public UserInfo getUser() {
		UserInfo user = null;
		String us = spf.getString("user", null);
		if (us != null) {
			// The stored JSON is always parsed as UserInfo, even when it was written by the
			// UserInformation overload.
			user = JSON.parseObject(us, UserInfo.class);
		}
		return user;
	}
	public MySharedPrefrence removeUser() {
		this.spf.edit().remove("user").commit();
		return this;
	}
	
}
