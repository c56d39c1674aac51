package com.dorvavia.model2;

public class SalesContractFile {
	public String name;
	public String url;
}
