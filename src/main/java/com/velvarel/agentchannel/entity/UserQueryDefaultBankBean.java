/*
 * Bank-card query record in which every field is a String, including paymentType. It implements
 * Serializable directly rather than through BaseBean.
 */
package com.velvarel.agentchannel.entity;

import java.io.Serializable;

public class UserQueryDefaultBankBean implements Serializable{


    /**
     * phone :
     * idCardNo :
     * paymentType : 0
     * smsCode :
     * cardNo :
     * userName :
     * orderNo : 88888888888888
     * bankMobileInfo :
     */

    public String phone;
    public String idCardNo;
    public String paymentType;
    public String smsCode;
    public String cardNo;
    public String userName;
    public String orderNo;
    public String bankMobileInfo;
}
