/*
 * Callbacks for two success results, a message string and a WithDrawlBean, plus one error message
 * callback.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.WithDrawlBean;

public interface WithDrawalInterface {

    void onSuccessWithDrawal(String massage);

    void onSuccessWithBank(WithDrawlBean withDrawlBean);

    void onFailure(String errorMsg);
}
