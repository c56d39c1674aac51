package com.dorvavia.common;

import com.dorvavia.model2.UserInfo;

/**
 * What the screens share while the app runs.
 */
public class Contact {
	// 当前登录的会员，pwd 为其登录密码；未登录时为 null
	public static UserInfo userInfo;
	// 刚上传的商品 id，由 GoodSCImgActivity 读取
	public static String productId;
}
