/*
 * Serializable result carrying status, message, total count, selected page and a single
 * OrderBillDatas object.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class OrderBill implements Serializable {
	public String status;
	public Long count;
	public String msg;
	public Long selectPage;
	public OrderBillDatas datas; 
}
