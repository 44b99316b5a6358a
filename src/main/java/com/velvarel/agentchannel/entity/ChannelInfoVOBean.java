/*
 * Holds one order's channel chain: the names and ids of the first channel, second channel, city
 * owner and natural person.
 */
package com.velvarel.agentchannel.entity;

public class ChannelInfoVOBean extends BaseBean {

    /**
     * secondChannelName :
     * secondChannelId : 110
     * cityOwnerId : 6
     * firstChannelId : 38
     * naturalPersonName :
     * cityOwnerName :
     * firstChannelName :
     * naturalPersonId : 3
     */

    public String secondChannelName;
    /**
     * The ids are boxed Integer values, so an id missing from the payload stays null instead of 0;
     * check for null before unboxing.
     */
    public Integer secondChannelId;
    public Integer cityOwnerId;
    public Integer firstChannelId;
    public String naturalPersonName;
    public String cityOwnerName;
    public String firstChannelName;
    public Integer naturalPersonId;
}
