/*
 * Holds a flag for whether a phone is registered, and a verifyCode string.
 */
package com.velvarel.agentchannel.entity;

public class CodeBean {
    public boolean isRegister;  //判断手机是否注册过
    public String verifyCode;
}
