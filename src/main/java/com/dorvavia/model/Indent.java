/*
 * Holds one order record. The boxed Boolean, Double and Long fields stay null after the empty
 * constructor, and unboxing them then throws NullPointerException.
 */
package com.dorvavia.model;

import java.io.Serializable;

/**
 * 订单信息
 *
 */
public class Indent implements Serializable{

	//	成交日期
	public String code;
	
	//代理人id
	public String id;
	
	//是否付款
	public Boolean payment;
	
	//保证金  "amount":	     
	public Double   amount;
	
	//商品id
	public Long  productId;
	
	//商品名称
	public String  productName;


	/**
	 * The arguments are assigned in field declaration order.
	 */
	public Indent(String code, String id, Boolean payment, Double amount,
			Long productId, String productName) {
		super();
		this.code = code;
		this.id = id;
		this.payment = payment;
		this.amount = amount;
		this.productId = productId;
		this.productName = productName;
	}

	public Indent() {
		super();
	}
	
	
	
	
	
}
