package com.dorvavia.model2;

import java.io.Serializable;

public class SalesContractFile implements Serializable {
	public String name;
	public String url;
}
