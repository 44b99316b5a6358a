/*
 * Callback contract for a bank list request: the parsed list on success, otherwise an error
 * message.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.BankBean;

import java.util.List;

public interface BankManageInterface {

    void onSuccessBankList(List<BankBean> bankBeans);

    void onFailure(String errorMsg);
}
