package com.velvarel.agentchannel.entity;

/**
 * upgradeDesc may contain \r\n between its numbered lines.
 */
public class VersionBean extends BaseBean {

    /**
     * state : 1
     * upgradeUrl : eeeee
     * upgradeDesc : 1.修改若干bug\r\n2.评论跟近及时
     */

    public int state;
    public String upgradeUrl;
    public String upgradeDesc;
}
