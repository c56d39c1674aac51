/*
 * Serializable name and URL pair, nested in File.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class FileInstance implements Serializable {
	public String name;
	public String url;
}
