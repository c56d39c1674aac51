/*
 * Serializable full detail of one goods item, nesting an Agent and a File of documents. Most
 * prices appear twice, as a Double and as a matching Format string, for example startPrice and
 * startPriceFormat. Start and end times also come in two string forms, such as startTime and
 * startTimeIns. Counts like num, hits and delayNum are strings, while bidNum is a Long.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class GoodsDetail implements Serializable {

	public Double changePrice;
	public String mode;
	public String[] picUrl;
	public String unit;
	public String status;
	/**
	 * Agent also implements Serializable, which Java serialization of this object requires.
	 */
	public Agent agent;
	public Boolean recommend;
	public String link;
	public String damageDisposeMode;
	public String holderName;
	public Double assessPrice;
	public String weight;
	public String reservePriceFormat;
	public String changePriceFormat;
	public String introduce;
	public Boolean bargain;
	public String manufacturer;
	public String num;
	public String lookLinkmanMobile;
	public String endTimeIns;
	public String startTime;
	public String latitude;
	public String endTime;
	public String delayNum;
	public String know;
	public Long bidNum;
	public String lookAddress;
	public String delay;
	public String currentPriceFormat;
	public Double startPrice;
	public Double reservePrice;
	public String startTimeIns;
	public Double currentPrice;
	public String startPriceFormat;
	public String assessPriceFormat;
	public Long id;
	public String notice;
	public String damage;
	public Double margin;
	public Boolean isWatch;
	public String lookLinkman;
	public String marginFormat;
	public Boolean isCanOffer;
	public String longitude;
	public String hits;
	public String size;
	public String totalPrice;
	/**
	 * File and its three nested types all implement Serializable, so the whole graph serializes
	 * together.
	 */
	public File file;
	public String passed;
	public Long watchBillId;
	public String name;
	public String delivery;
}
