/*
 * Serializable tree node whose children array nests further categories; toString yields only the
 * name.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class Category implements Serializable {
	public int id;
	public String name;
	public Category[] children;
	@Override
	public String toString() {
		return name;
	}
}
