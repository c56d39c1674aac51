/*
 * Generic status and message pair, both strings.
 */
package com.dorvavia.model2;

public class MsgInfo {
	public String status;
	public String msg;
}
