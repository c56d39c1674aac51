/*
 * Serializable payment record holding a code, id, paid flag and amount. It has an empty
 * constructor and a full one that takes the fields in order.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class PayBill implements Serializable{
	public String code;
	public String id;
	public Boolean payment;
	public Double amount;
	
	public PayBill() {
		
	}
	
	public PayBill(String code, String id, Boolean payment, Double amount) {
		super();
		this.code = code;
		this.id = id;
		this.payment = payment;
		this.amount = amount;
	}

	/**
	 * Amount prints as a Double, for example amount=12.5, or amount=null when unset.
	 */
	@Override
	public String toString() {
		return "PayBill [code=" + code + ", id=" + id + ", payment=" + payment
				+ ", amount=" + amount + "]";
	}
}
