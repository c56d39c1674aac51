package com.dorvavia.model2;

/**
 * Groups three attached documents. Each reference stays null until it is assigned.
 */
public class File {
	public FileInspectionReport fileInspectionReport;
	public FileInstance fileInstance;
	public SalesContractFile salesContractFile;
}
