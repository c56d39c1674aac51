/*
 * Holds the same four fields as PayBill, plus a product id and name. productId is a primitive
 * long, so it reads 0 rather than null after the no-argument constructor.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class PaymentOrder implements Serializable  {
	public String code;
	public String id;
	public Boolean payment;
	public Double amount;
	public long productId;
	public String productName;
	
	public PaymentOrder() {
		
	}
	/**
	 * Arguments follow field order. The boxed amount and payment accept null, but productId must
	 * be given as a number.
	 */
	public PaymentOrder(String code, String id, Boolean payment, Double amount,
			long productId, String productName) {
		super();
		this.code = code;
		this.id = id;
		this.payment = payment;
		this.amount = amount;
		this.productId = productId;
		this.productName = productName;
	}
	@Override
	public String toString() {
		return "PaymentOrder [code=" + code + ", id=" + id + ", payment="
				+ payment + ", amount=" + amount + ", productId=" + productId
				+ ", productName=" + productName + "]";
	}
	
	
}
