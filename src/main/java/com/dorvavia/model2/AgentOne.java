/*
 * Serializable holder for an agent's two ids, name, mobile number, online flag and rebate, all as
 * nullable boxed values.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class AgentOne implements Serializable{
	public Long agentOneId;
	public Long id;
	public String mobile;
	public String name;
	public Boolean online;
	public Double rebate;
}
