/*
 * Version check callbacks: a VersionBean, a separate no-data success, or an error message.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.VersionBean;

public interface VersionInterface {

    void onSuccess(VersionBean versionBean);

    void onSuccessNodata();

    void onFailure(String errorMsg);
}
