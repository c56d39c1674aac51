/*
 * Holds the profile returned after login: identity and contact fields, seller, buyer and VIP
 * flags, amounts, agent and service provider references, and sessionId. Every field is public and
 * Serializable-compatible, so the whole object can pass through Java serialization. The boolean
 * and long fields default to false and 0 after the empty constructor, while String and Double
 * fields default to null.
 */
package com.dorvavia.model;

import java.io.Serializable;

/**
 * 用户信息 对应登陆之后用户信息的Model
 * "user": id;名字;电话;地址;"name",
 */

public class UserInformation implements Serializable {

    //其他公司名称
    public String otherCompanyName;

    //用户名
    public String nickname;

    //省级其他公司的电话
    public String otherCompanyTel;

    //	是否卖家（true是卖家账户）
    public boolean seller;

    //	是否通过保派须知(true已通过)
    public boolean userProtocol;

    //	用户id
    public long id;

    //	金额0.00
    public Double amount;

    //	是否是VIP
    public boolean vip;

    // 身份证
    public String identity;

    //代理人一
    public String agentOne;


    // 其他公司地址
    public String otherCompanyAddress;

    //邮箱
    public String email;

    //地址
    public String address;

    public String interest;

    //名字
    public String name;

    //	个人代理人id
    public long agentTwoId;

    //	是否买家（true是买家账户）
    public boolean buyer;
    //性别男女
    public String gender;
    //物流费
    public Double margin;

    //代理人信息
    public String agentTwo;

    //	服务商id
    public String serviceProvider;

    //QQ
    public String qq;

    //手机
    public String mobile;

    public String sessionId;


    public UserInformation() {
        super();
    }

    /**
     * The 24 parameters are assigned in exactly the order the fields are declared. Many
     * neighbouring parameters share the type String, and seller, userProtocol, vip and buyer are
     * all booleans, so a call with two arguments swapped still compiles and silently fills the
     * wrong fields. Keep a new field, its parameter and its assignment in the same position.
     */
    public UserInformation(String otherCompanyName, String nickname, String otherCompanyTel, boolean seller, boolean userProtocol,
                           long id, Double amount, boolean vip, String identity, String agentOne,
                           String otherCompanyAddress, String email, String address, String interest, String name, long agentTwoId, boolean buyer, String gender
            , Double margin, String agentTwo, String serviceProvider, String qq, String mobile, String sessionId) {
        super();
        this.otherCompanyName = otherCompanyName;
        this.nickname = nickname;
        this.otherCompanyTel = otherCompanyTel;
        this.seller = seller;
        this.userProtocol = userProtocol;
        this.id = id;
        this.amount = amount;
        this.vip = vip;
        this.identity = identity;
        this.agentOne = agentOne;
        this.otherCompanyAddress = otherCompanyAddress;
        this.email = email;
        this.address = address;
        this.interest = interest;
        this.name = name;
        this.agentTwoId = agentTwoId;
        this.buyer = buyer;
        this.gender = gender;
        this.margin = margin;
        this.agentTwo = agentTwo;
        this.serviceProvider = serviceProvider;
        this.qq = qq;
        this.mobile = mobile;
        this.sessionId = sessionId;
    }

    /**
     * Fields are printed in declaration order; null Strings and Doubles appear as "null".
     */
    @Override
    public String toString() {
        return "UserInformation [otherCompanyName=" + otherCompanyName + ", nickname="
                + nickname + ", otherCompanyTel=" + otherCompanyTel + ", seller="
                + seller + ", userProtocol=" + userProtocol + ", id=" + id
                + ", amount=" + amount + ", vip=" + vip + ", identity="
                + identity + ", agentOne=" + agentOne + ", otherCompanyAddress="
                + otherCompanyAddress + ", email=" + email + ", address="
                + address + ", interest=" + interest + ", name=" + name
                + ", agentTwoId=" + agentTwoId + ", buyer=" + buyer
                + ", gender=" + gender + ", margin=" + margin + ", agentTwo="
                + agentTwo + ", serviceProvider=" + serviceProvider + ", qq=" + qq
                + ", mobile=" + mobile + "], sessionId="+ sessionId;
    }


}
