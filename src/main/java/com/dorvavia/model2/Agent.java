/*
 * Serializable record of an agent's id, type, name, location and margin flag.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class Agent implements Serializable {
	public long id;
	public String type;
	public String name;
	public boolean margin;
	public String location;
}
