/*
 * Holds shared numeric codes for user levels, city level and record-query types, plus month labels
 * and a tolerant string-to-int parser.
 */
package com.velvarel.agentchannel.utils;

import android.text.TextUtils;

public class ConstantUtils {
    /**
     * Zero-padded labels where index i holds month i+1, e.g. index 0 is "01".
     */
    public static final String[] MONTHS = new String[]{
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * 用户等级
     * 通用
     * -1,
     * 一级
     * 1,
     * 二级
     * 2获取账户信息返回的用户等级
     */
    public static final int LEVEL_COMMON = -1;
    public static final int LEVEL_FIRST = 1;
    public static final int LEVEL_SECOND = 2;
    /**
     * 城市级别
     * 0-无 ；1-城市 ；依据这个来分辨是否是城市级别
     */
    public static final int LEVEL_CITY = 0;

    //-------------------------------------------------------------

    /**
     * 流水查询，收益列表，消费查询，IOU查询，返回流水类型
     * 1
     * 收益
     * 2
     * 消费2
     * 3
     * Iou查询
     */

    //流水查询 类型
    public static final int FLOW_QUERY_TYPE = 1;
    //收益查询 类型
    public static final int COMM_QUERY_TYPE = 2;
    //消费查询 类型
    public static final int CONSUM_QUERY_TYPE = 3;
    //普通流水列表 类型
    public static final int FLOW_TYPE = 2;
    //IOU查询 类型
    public static final int IOU_USER_TYPE = 2;
    //消费查询列表 类型
    public static final int CONSUM_TYPE = 3;
    //收益查询列表 类型
    public static final int COMMISSION_TYPE = 1;

    /**
     * 字符串转int，为空或解析失败时返回默认值
     */
    public static int str2Int(String str, int defaultValue) {
        // Returns defaultValue for null or empty text and for anything Integer.parseInt rejects;
        // e.g. "12" gives 12, while "abc", " 5" or a number beyond int range gives the default.
        int ret = defaultValue;
        // TextUtils.isEmpty also accepts null, so no separate null check is needed.
        if (!TextUtils.isEmpty(str)) {
            try {
                ret = Integer.parseInt(str);
            } catch (Exception e) {
                ret = defaultValue;
            }
        }
        return ret;
    }

}
