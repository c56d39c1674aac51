/*
 * Formats the time left until a server timestamp as a countdown string.
 */
package com.dorvavia.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtils {

	/**
	 * 距 endTime（服务器的 "yyyy-MM-dd HH:mm:ss"）还剩的天、时、分、秒；已过则为“已结束”，null 为空串
	 */
	public static String getTimeDay(String endTime) {
		if (endTime == null) {
			return "";
		}
		long end;
		try {
			// Parsed in the device's default time zone; text that does not match the pattern gives
			// an empty string.
			end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).getTime();
		} catch (ParseException e) {
			return "";
		}
		long left = (end - System.currentTimeMillis()) / 1000;
		if (left <= 0) {
			return "已结束";
		}
		// With 90061 seconds left this gives 1天1时1分1秒.
		return left / 86400 + "天" + left % 86400 / 3600 + "时" + left % 3600 / 60 + "分" + left % 60 + "秒";
	}
}
