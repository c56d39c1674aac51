/*
 * Serializable order entry naming the product, member, price and commission as text, with numeric
 * ids for the entry and the product.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class OrderBillDatas implements Serializable {
	
	public Long id;
	public String symbol;
	public String price;
	public String mode;
	public String commission;
	public String dateTime;
	public String unit;
	public String productName;
	public String code;
	public Long productId;
	public String memberName;
	public String picUrl;

}
