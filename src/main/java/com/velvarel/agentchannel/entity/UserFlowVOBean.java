/*
 * One user's flow totals: consumers, order flow and profit flow for the current month and overall,
 * plus a list of per-month entries.
 */
package com.velvarel.agentchannel.entity;

import java.util.List;

public class UserFlowVOBean extends BaseBean {

    /**
     * currentMonthConsumer : 0
     * currentMonthOrderFlowAmount : 264
     * userName : 134****6970
     * currentMonthProfitFlowAmount : 9432.59
     * totalConsumer : 2
     * totalOrderFlowAmount : 300
     * totalProfitFlowAmount : 10752.59
     * monthFlows : [{"flowAmount":0,"monthConsumer":0,"month":1},{"flowAmount":264,"monthConsumer":0,"month":2}]
     * uid : 48
     */

    public int currentMonthConsumer;
    public double currentMonthOrderFlowAmount;
    public String userName;
    public double currentMonthProfitFlowAmount;
    public int totalConsumer;
    public double totalOrderFlowAmount;
    public double totalProfitFlowAmount;
    /**
     * Each element is a MonthFlowVOBean with month, flowAmount and monthConsumer, for example
     * month 2 with flowAmount 264.
     */
    public List<MonthFlowVOBean> monthFlows;
    public int uid;
}
