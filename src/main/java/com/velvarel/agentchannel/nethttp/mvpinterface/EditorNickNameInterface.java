/*
 * Callbacks for a nickname update: the returned nickname string, or an error message.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

public interface EditorNickNameInterface {

    void onSuccess(String nickname);

    void onFailure(String errorMsg);
}
