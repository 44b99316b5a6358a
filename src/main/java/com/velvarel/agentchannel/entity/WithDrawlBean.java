/*
 * Withdrawable balance as a double, plus the user's BankBean cards.
 */
package com.velvarel.agentchannel.entity;

import java.util.List;

public class WithDrawlBean extends BaseBean {
    /*
* "usableAmount": 360.00,
    "userBankList":
    */


    public double usableAmount;
    public List<BankBean> userBankList;
}
