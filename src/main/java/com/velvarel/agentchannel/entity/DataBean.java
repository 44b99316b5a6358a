/*
 * User record that carries a token, plus mobile, id, level, consumer user type and a list of
 * CityBean entries.
 */
package com.velvarel.agentchannel.entity;

import java.util.List;

public class DataBean extends BaseBean {


    /**
     * mobile : 176
     * createTime : null
     * id : 5
     * token : 111
     */

    public String mobile;
    public String createTime;
    public int id;
    public String token;
    public int level;
    public int consumerUserType;
    public List<CityBean> cityList;
    
}
