/*
 * Not Serializable, unlike Allgoods. Holds a bidding item's prices as Double, its start and end
 * both as date strings and as Long times, plus payment and margin details.
 */
package com.dorvavia.model2;

public class BiddingGoods {
	public Boolean hiddenStartDate;
	public Double startPrice;
	public Long id;
	public String status;
	public String mode;
	public String startDate;
	public Double changePrice;
	public Long startTime;
	public String symbol;
	public String unit;
	public String endDate;
	public Double currentPrice;
	public Long endTime;
	public String title;
	public Boolean payment;
	public Long currentMemberId;
	public String picUrl;
	public String marginCode;
	public Double totalPrice;
}
