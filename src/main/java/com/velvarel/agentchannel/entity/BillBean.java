package com.velvarel.agentchannel.entity;

/**
 * Does not extend BaseBean, so it is not Serializable. amount and the two times are Strings even
 * where the sample is numeric.
 */
public class BillBean {
    

    /**
     * amount : .2
     * status : 1
     * incomeExpensesType : 3
     * id : 1
     * createTime : 1517712803634
     * userType : 0
     * updateTime : 1517712803634
     * source : test
     * amountType : 1
     * userId : 1
     * remark :
     */

    public String amount;
    public int status;
    public int incomeExpensesType;
    public int id;
    public String createTime;
    public int userType;
    public String updateTime;
    public String source;
    public int amountType;
    public int userId;
    public String remark;
}
