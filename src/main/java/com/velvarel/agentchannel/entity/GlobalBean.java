/*
 * Holds global settings: qq, a service-time message, a list of tip strings, a telephone number, an
 * audit state and a bank-list URL. Every field except bankListUrl is private and has a getter and
 * a setter. bankListUrl is public and has no accessors, so callers read it directly. toString is
 * for logging and builds a single-line summary of the private fields.
 */
package com.velvarel.agentchannel.entity;

import java.util.List;

public class GlobalBean {
    private String qq;
    private String serviceTimeMsg;
    //还款提示列表内容
    private List<String> repayTips;
    //客服电话
    private String telephone;
    //我的认证状态
    private String auditState;
    /**
     * Public with no getter or setter, unlike the other fields.
     */
    public String bankListUrl;


    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getServiceTimeMsg() {
        return serviceTimeMsg;
    }

    public void setServiceTimeMsg(String serviceTimeMsg) {
        this.serviceTimeMsg = serviceTimeMsg;
    }

    public List<String> getRepayTips() {
        return repayTips;
    }

    public void setRepayTips(List<String> repayTips) {
        this.repayTips = repayTips;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    @Override
    public String toString() {
        // Covers repayTips, telephone, auditState, serviceTimeMsg and qq, but not bankListUrl.
        return "GlobalBean{" +
                ", repayTips=" + repayTips +
                ", telephone='" + telephone + '\'' +
                ", auditState='" + auditState + '\'' +
                ", serviceTimeMsg='" + serviceTimeMsg + '\'' +
                ", QQ='" + qq + '\'' +
                '}';
    }
}
