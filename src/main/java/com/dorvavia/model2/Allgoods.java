/*
 * Plain goods summary whose ten fields are all strings. They match the ten varchar columns of the
 * t_allgoods table, so DBService can copy a row into this object and back without any conversion.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class Allgoods implements Serializable {

	public String id;
	public String title;
	public String picUrl;
	public String endDate;
	public String mode;
	public String currentPrice;
	public String totalPrice;
	public String symbol;
	public String status;
	public String unit;
	
	/**
	 * Leaves every field null.
	 */
	public Allgoods() {
		
	}
	
	
	/**
	 * Arguments follow the same column order that DBService.getAllGoods reads. Since all ten are
	 * strings, swapping two would still compile but put values in the wrong fields.
	 */
	public Allgoods(String id, String title, String picUrl, String endDate,
			String mode, String currentPrice, String totalPrice, String symbol,
			String status, String unit) {
		super();
		this.id = id;
		this.title = title;
		this.picUrl = picUrl;
		this.endDate = endDate;
		this.mode = mode;
		this.currentPrice = currentPrice;
		this.totalPrice = totalPrice;
		this.symbol = symbol;
		this.status = status;
		this.unit = unit;
	}


	@Override
	public String toString() {
		return "Allgoods [id=" + id + ", title=" + title + ", picUrl="
				+ picUrl + ", endDate=" + endDate + ", mode=" + mode
				+ ", currentPrice=" + currentPrice + ", totalPrice="
				+ totalPrice + ", symbol=" + symbol + ", status=" + status
				+ ", unit=" + unit + "]";
	}
}
