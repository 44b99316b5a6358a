/*
 * Callbacks with two distinct success results, a GlobalBean and a UserInfoBean, sharing one error
 * callback.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.GlobalBean;
import com.velvarel.agentchannel.entity.UserInfoBean;

public interface WelcomeInterface {

    void onSuccess(GlobalBean globalBean);

    void onSucessUserInfo(UserInfoBean userInfoBean);

    void onFailure(String errorMsg);
}
