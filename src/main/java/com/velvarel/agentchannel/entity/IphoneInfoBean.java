package com.velvarel.agentchannel.entity;

/**
 * Every field is a String, including uid and cityId, which are numeric in the sample.
 */
public class IphoneInfoBean extends BaseBean {

    /**
     * uid : 230
     * mobile :
     * deviceid :
     * token :
     * cityName : 安凯s
     * cityId : 1
     * usertype : 0
     */

    public String uid;
    public String mobile;
    public String deviceid;
    public String token;
    public String cityName;
    public String cityId;
    public String usertype;


}
