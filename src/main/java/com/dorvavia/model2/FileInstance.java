package com.dorvavia.model2;

/**
 * A separate type from the identically shaped SalesContractFile, which keeps File's three slots
 * distinct.
 */
public class FileInstance {
	public String name;
	public String url;
}
