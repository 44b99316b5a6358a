/*
 * Groups a user's name, level and uid with two lists, orders and consumers. Both lists use the
 * OrderVOBean shape, so consumer entries have the same fields as orders.
 */
package com.velvarel.agentchannel.entity;

import java.util.List;

public class UserOrderBean extends BaseBean {

    /**
     * userName : 139****1452
     * orders : [{"underlingId":54,"orderId":275,"consumerName":"136****5318","payTime":1520342947427,"status":16,"consumerId":1054,"shareTime":0,"orderCreateTime":1520342871720,"orderAmount":330,"shareAmount":0,"underlingName":""}]
     * level : 1
     * consumers : []
     */


    public String userName;
    public int level;
    public List<OrderVOBean> consumers;
    public List<OrderVOBean> orders;
    public int uid;
}
