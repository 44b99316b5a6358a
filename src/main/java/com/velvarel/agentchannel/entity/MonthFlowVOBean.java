/*
 * One month's flow amount and consumer count, used as an element of UserFlowVOBean.monthFlows.
 */
package com.velvarel.agentchannel.entity;

public class MonthFlowVOBean {

    /**
     * flowAmount : 0
     * monthConsumer : 0
     * month : 1
     */

    public double flowAmount;
    public int monthConsumer;
    public int month;
}
