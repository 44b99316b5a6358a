package com.velvarel.agentchannel.entity;

/**
 * Field names match the keys listed above, so keep the two in step. bankType is a String, while
 * usable is an int.
 */
public class BankBean extends BaseBean {


    /**
     * name :
     * uid : 110
     * bankBackground :
     * id : 9
     * idCard :
     * bankCode : 01050000
     * bankType : 1
     * bankCard :
     * bankIcon : www.baidu.com
     * bankName : 中国建设银行
     * accountNumber :
     * mobile :
     * usable : 1
     * unUsableCause :
     */

    public String name;
    public int uid;
    public String bankBackground;
    public int id;
    public String idCard;
    public String bankCode;
    public String bankType;
    public String bankCard;
    public String bankIcon;
    public String bankName;
    public String accountNumber;
    public String mobile;
    public int usable;
    public String unUsableCause;
}
