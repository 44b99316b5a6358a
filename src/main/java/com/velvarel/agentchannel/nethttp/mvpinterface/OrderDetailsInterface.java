/*
 * Callbacks for an order detail query: the detail bean on success, an error message otherwise.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.OrderDetailBean;

public interface OrderDetailsInterface {

    void onSuccessOrderDetails(OrderDetailBean orderDetailBean);

    void onFailure(String errorMsg);
}
