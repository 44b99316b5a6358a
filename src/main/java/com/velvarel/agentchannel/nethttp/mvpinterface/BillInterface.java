/*
 * Callback contract for a bill list request, reporting either the list or an error message.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.BillBean;

import java.util.List;

public interface BillInterface {

    void onSuccessBillList(List<BillBean> billBeans);

    void onFailure(String errorMsg);
}
