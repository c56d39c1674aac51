/*
 * Currency id and name; toString returns only the name, so it prints as plain text.
 */
package com.dorvavia.model2;

public class Currency {
	public long id;
	public String name;
	@Override
	public String toString() {
		return name;
	}
}
