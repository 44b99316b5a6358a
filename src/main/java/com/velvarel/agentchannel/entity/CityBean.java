package com.velvarel.agentchannel.entity;

/**
 * Only id and cityName are held. The province key shown above has no field.
 */
public class CityBean extends BaseBean {

    /**
     * id : 1
     * cityName : 成都
     * province : 四川
     */

    public int id ;
    public String cityName;
}
