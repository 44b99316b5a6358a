/*
 * Order detail with its ChannelInfoVOBean chain, amounts, share rate and times. Both methods turn
 * the boxed status code into a display label.
 */
package com.velvarel.agentchannel.entity;

public class OrderDetailBean {

    /**
     * orderCreateTime : 1520219299770
     * status : 16
     * level : 1
     * channelInfo : {"secondChannelName":"","secondChannelId":52,"cityOwnerId":0,"firstChannelId":0,"naturalPersonName":"","cityOwnerName":"","firstChannelName":"","naturalPersonId":0}
     * userName : 133****4682
     * shareTime : 1520219322474
     * totalAmount : 336
     * uid : 56
     * profitAmount : 0
     * shareRate : 0
     */

    public String orderCreateTime;
    public Integer status;
    public Integer level;
    public ChannelInfoVOBean channelInfo;
    public String userName;
    public String shareTime;
    public double totalAmount;
    public Integer uid;
    public double profitAmount;
    public double shareRate;


    public String getFlowState()
    {
        String cache="";

        // Switching on the Integer unboxes it, so a null status throws NullPointerException. Codes
        // 10 and 12 give the same label, and so do 11 and 15. Any unlisted code falls to the
        // default label, so for example 30 gives the same label as default.
        switch (status) {
            case 10://待确认
                cache="待确认";
                break;
            case 11://已拒绝
            case 15://已拒绝
                cache="已拒绝";
                break;
            case 12://待确认
                cache="待确认";
                break;
            case 16://待付款
                cache="待付款";
                break;
            case 20://待手术
                cache="待手术";
                break;
            case 23://退款中
                cache="退款中";
                break;
            case 27://手术完成
                cache="手术完成";

                break;
            case 40://已关闭
                cache="已关闭";
                break;
            default://已完成
                cache="已完成";
        }

        return cache;
    }


    public String getCustomState() {
        // This grouping differs from getFlowState. Code 11 is not listed here, so it gets the
        // default label, while getFlowState gives 11 the same label as 15.
        switch (status) {
            case 10://未消费
            case 12://未消费
            case 15://未消费
            case 16://未消费
            case 23://未消费
            case 40://未消费
                   return "未消费";
            case 20://消费中
            case 27://消费中
                return "消费中";
            default://已消费
                return "已消费";
        }

    }

}
