/*
 * Order row shown in lists such as FlowItemAdapterBinding, which reads underlingName,
 * orderCreateTime, consumerName, getFlowState and getOrderAmount. The amounts are stored as
 * doubles and exposed as Strings through SystemUtil.stampToInt. getFlowState switches on status,
 * while getCustomState and getColor switch on orderStatus, so the two kinds of label can disagree
 * when the fields differ.
 */
package com.velvarel.agentchannel.entity;

import android.graphics.Color;

import com.velvarel.agentchannel.utils.SystemUtil;

public class OrderVOBean extends BaseBean {

    /**
     * underlingId : 54
     * orderId : 275
     * consumerName : 136****5318
     * payTime : 1520342947427
     * status : 16
     * consumerId : 54
     * shareTime : 0
     * orderStatus : 16
     * orderCreateTime : 1520342871720
     * orderAmount : 330
     * shareAmount : 0
     */

    public int underlingId;
    public int orderId;
    public String consumerName;
    public String payTime;
    public int status;
    public int consumerId;
    public String shareTime;
    public int orderStatus;
    public String orderCreateTime;
    public double orderAmount;
    public double shareAmount;
    public String customerName;
    public String underlingName;
    public String registerTime;




    /**
     * Returns SystemUtil's String form of orderAmount; the raw double stays available in the
     * public field.
     */
    public String getOrderAmount() {
        return SystemUtil.stampToInt(orderAmount);
    }

    public String getShareAmount() {
        return SystemUtil.stampToInt(shareAmount);
    }


    public String getFlowState()
    {
        String cache="";

        // Reads status, not orderStatus. For example, status 16 gives the label of case 16, and an
        // unlisted code such as 30 gives the default label.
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
        // Reads orderStatus. Codes 11 and 15 split here: 15 gives the first label, while 11 falls
        // to the default.
        switch (orderStatus) {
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

    public int getColor() {
        // Uses exactly the same case groups as getCustomState, so each label always comes with one
        // fixed color. Color.parseColor turns each hex string into an ARGB int.
        switch (orderStatus) {
            case 10://未消费
            case 12://未消费
            case 15://未消费
            case 16://未消费
            case 23://未消费
            case 40://未消费
                return Color.parseColor("#4BD1D3");
            case 20://消费中
            case 27://消费中
                return Color.parseColor("#666666");
            default://已消费
                return Color.parseColor("#B5B5B5");
        }

    }

}
