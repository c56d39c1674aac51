/*
 * Serializable bundle of three document references (inspection report, instance and sales
 * contract), each a name and URL.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class File implements Serializable {
	public FileInspectionReport fileInspectionReport;
	public FileInstance fileInstance;
	public SalesContractFile salesContractFile;
}
