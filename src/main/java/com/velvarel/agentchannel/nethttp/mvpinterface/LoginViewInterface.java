/*
 * Login callbacks: an int result code on success, an untyped payload for onCodeSuccess, or an
 * error message.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

public interface LoginViewInterface {

    void onSuccess(int code);

    void onFailure(String errorMsg);

    void onCodeSuccess(Object data);
}
