/*
 * Serializable user profile with contact, company, role flags, balances, a sessionId and pwd. It
 * nests AgentOne, AgentTwo and ServiceProvider, and each of these implements Serializable so the
 * profile serializes whole.
 */
package com.dorvavia.model2;

import java.io.Serializable;

public class UserInfo implements Serializable{
	public Boolean seller;
	public Boolean vip;
	public String identity;
	public String otherCompanyTel;
	public String nickname;
	public String address;
	public AgentOne agentOne;
	public AgentTwo agentTwo;
	public Double amount;
	public String gender;
	public Long agentTwoId;
	public Boolean buyer;
	public Double margin;
	public String mobile;
	public String sessionId;
	public String qq;
	public String name;
	public String email;
	public Long id;
	/**
	 * ServiceProvider has no fields, so only whether it is present or null carries meaning.
	 */
	public ServiceProvider serviceProvider;
	public Boolean userProtocol;
	public String otherCompanyAddress;
	public String otherCompanyName;
	public String interest;
	public String pwd;
}
