/*
 * Callbacks that receive a single MyfragmentBean on success or an error message on failure.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.MyfragmentBean;

public interface MyFragmentUserInfoInterface {

    void onSuccessBillList(MyfragmentBean bean);

    void onFailure(String errorMsg);
}
