package com.velvarel.agentchannel.entity;

/**
 * The dates are Strings in the digit form shown in the sample, for example 20170826.
 */
public class PersonInfoBean extends BaseBean {

    /**
     * nickName :
     * birthday : 20170826
     * mobile :
     * modifiedDate : 20170831
     * id : 65
     * deviceId : 2
     * idCard :
     * idCardType : 1
     * level : 0
     * createDate : 20170830
     * age : 0
     * status : 0
     * token :
     * volk : 汉
     * email :
     */

    public String nickName;
    public String birthday;
    public String mobile;
    public String modifiedDate;
    public int id;
    public String deviceId;
    public String idCard;
    public int idCardType;
    public int level;
    public String createDate;
    public int age;
    public int status;
    public String token;
    public String volk;
    public String email;
    /**
     * These three fields are not in the sample above and stay null when absent.
     */
    public String channelId;
    public String password;
    public String userName;

}
