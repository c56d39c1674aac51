package com.dorvavia.model2;

/**
 * A name and url pair, the same shape as FileInstance and SalesContractFile.
 */
public class FileInspectionReport {
	public String name;
	public String url;
}
