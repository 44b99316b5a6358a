/*
 * Callbacks for logout and avatar upload, each with its own success and failure method.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

public interface LogoutViewInterface {


    void onSuccess(int code);

    void onFailure(String errorMsg);

    /**
     * 更新头像成功
     */
    void onAvatarSuccess(String avatar);

    void onAvatarFailure(String errorMsg);
}
