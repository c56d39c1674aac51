/*
 * Result of a password change, held as a status string and a message.
 */
package com.dorvavia.model2;

public class ChangePassword {
	public String status;
	public String msg;
}
