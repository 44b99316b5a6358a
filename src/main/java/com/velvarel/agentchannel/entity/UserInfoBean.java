/*
 * Carries only the user's integer level.
 */
package com.velvarel.agentchannel.entity;

public class UserInfoBean extends BaseBean {

    /**
     * level : 2
     */

    public int level;
}
