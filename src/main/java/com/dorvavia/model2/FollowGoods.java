/*
 * Non-serializable item record keyed by productId and productName rather than a title. Prices are
 * Double and times are kept both as strings and as Longs.
 */
package com.dorvavia.model2;

public class FollowGoods {
	public Long startTime;
	public Boolean hiddenStartDate;
	public Double changePrice;
	public String startDate;
	public String status;
	public String symbol;
	public String unit;
	public String endDate;
	public Long productId;
	public Long id;
	public Long endTime;
	public String productName;
	public Boolean marginPayed;
	public Double totalPrice;
	public String picUrl;
	public Double currentPrice;
	public String mode;
}
