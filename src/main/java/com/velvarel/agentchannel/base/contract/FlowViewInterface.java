/*
 * Callbacks the flow presenters use to deliver chart data, order list data, or an error message.
 */
package com.velvarel.agentchannel.base.contract;

import com.velvarel.agentchannel.entity.UserFlowVOBean;
import com.velvarel.agentchannel.entity.UserOrderBean;

public interface FlowViewInterface {
    void onSuccessLineChart(UserFlowVOBean userFlowVOBean);
    void onSuccessList(UserOrderBean userOrderBean);
    void onFailure(String msg);

}
