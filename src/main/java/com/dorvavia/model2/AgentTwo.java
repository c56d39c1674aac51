/*
 * Serializable holder with the same fields as AgentOne, plus a toString that prints every field in
 * bracketed name=value form.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class AgentTwo implements Serializable{
	public Long agentOneId;
	public Long id;
	public String mobile;
	public String name;
	public Boolean online;
	public Double rebate;
	/**
	 * Unset fields print as the text null, for example online=null.
	 */
	@Override
	public String toString() {
		return "AgentTwo [agentOneId=" + agentOneId + ", id=" + id
				+ ", mobile=" + mobile + ", name=" + name + ", online="
				+ online + ", rebate=" + rebate + "]";
	}
	
	
}
