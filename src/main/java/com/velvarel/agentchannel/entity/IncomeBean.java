/*
 * Pairs a month number with an integer value, for example month 1 with value 10.
 */
package com.velvarel.agentchannel.entity;

public class IncomeBean {

    /**
     * month : 1
     * value : 10
     */

    public int month;
    public int value;
}
