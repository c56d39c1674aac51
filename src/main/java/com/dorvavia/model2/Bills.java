/*
 * Member code with a price kept as text, along with its symbol and unit.
 */
package com.dorvavia.model2;

public class Bills {
	public String memberCode;
	public String price;
	public String symbol;
	public String unit;
}
